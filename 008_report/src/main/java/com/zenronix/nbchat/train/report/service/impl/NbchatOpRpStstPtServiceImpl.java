/*
 * Builds operations-platform report figures, split into two tenant groups: "professional" and the
 * tenant code "00000000", which the code marks as common. save resolves a tenant code for the
 * requesting user and stores one record. The report methods first call count, which asks the
 * remote day-item API to count today's figures. They then read tenants through a PageHelper-paged
 * query (selectTenantList) and day-item rows, and fold each row's item code into a
 * TrainOpTenantRspBO. sumData merges those objects by group into totals. Several steps write start
 * time, end time and isDate back into the caller's request object, so later steps read those
 * changed values.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.bo.SysTenantQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantQueryRspBO;
import com.zenronix.nbchat.train.api.NbchatOpRpStstPtService;
import com.zenronix.nbchat.train.api.bo.eums.RpCourseItemType;
import com.zenronix.nbchat.train.api.bo.report.CountRpDayItemRequest;
import com.zenronix.nbchat.train.api.bo.report.op.TrainOpReportRspBO;
import com.zenronix.nbchat.train.api.bo.report.op.TrainOpStstPtRequestBO;
import com.zenronix.nbchat.train.api.bo.report.op.TrainOpTenantRspBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpDayItemApi;
import com.zenronix.nbchat.train.mapper.OpRpStstDayItemMapper;
import com.zenronix.nbchat.train.mapper.OpRpStstPtMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatSysTenant;
import com.zenronix.nbchat.train.mapper.po.OpRpStstDayItem;
import com.zenronix.nbchat.train.mapper.po.OpRpStstDayItemCondition;
import com.zenronix.nbchat.train.mapper.po.OpRpStstPt;
import com.zenronix.nbchat.train.mapper.po.TenantSelectCondition;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service. The two mappers and the remote day-item API are injected through the constructor
 * and never reassigned.
 */
@Service
public class NbchatOpRpStstPtServiceImpl implements NbchatOpRpStstPtService {

    private final static Logger log = LoggerFactory.getLogger(NbchatOpRpStstPtServiceImpl.class);

    private final OpRpStstPtMapper opRpStstPtMapper;
    private final NbcahtTrainRpDayItemApi nbcahtTrainRpDayItemApi;
    private final OpRpStstDayItemMapper opRpStstDayItemMapper;


    public NbchatOpRpStstPtServiceImpl(OpRpStstPtMapper opRpStstPtMapper, OpRpStstDayItemMapper opRpStstDayItemMapper, NbcahtTrainRpDayItemApi nbcahtTrainRpDayItemApi) {
        this.opRpStstPtMapper = opRpStstPtMapper;
        this.opRpStstDayItemMapper = opRpStstDayItemMapper;
        this.nbcahtTrainRpDayItemApi = nbcahtTrainRpDayItemApi;
    }

    @Override
    public Rsp save(TrainOpStstPtRequestBO requestBO) {
        int commonTenant = opRpStstPtMapper.selectTrueOrFalseCommon(requestBO.getUserId());
        // Only a result of exactly 1 counts as a common tenant. Any other value falls through to
        // the second check.
        if (commonTenant == 1) {
            String companyName = opRpStstPtMapper.selectUserEnterprise(requestBO.getUserId());
            // A blank enterprise name leaves whatever tenant code the request already carried.
            if (StringUtils.isNotBlank(companyName)) {
                requestBO.setTenantCode(companyName);
            }
        } else {
            int zenronix = opRpStstPtMapper.selectTrueOrFalseZenronix(requestBO.getUserId());
            if (zenronix == 1) {
                requestBO.setTenantCode("000ZENRONIX");
            } else {
                // The looked-up value is assigned as is, with no blank check, unlike the
                // enterprise-name branch above.
                String tenantCode = opRpStstPtMapper.selectTenantCode(requestBO.getUserId());
                requestBO.setTenantCode(tenantCode);
            }
        }
        OpRpStstPt opRpStstPt = new OpRpStstPt();
        // copyProperties matches properties by name and type, which is how the tenant code chosen
        // above reaches the persisted object.
        BeanUtils.copyProperties(requestBO, opRpStstPt);
        opRpStstPtMapper.insertSelective(opRpStstPt);
        return BaseRspUtils.createSuccessRsp("保存成功");
    }

    @Override
    public Rsp queryReport(TrainOpStstPtRequestBO requestBO) {
        // A very large limit keeps the tenant query to a single page, so the counts below cover
        // all matching tenants rather than one page of them.
        requestBO.setLimit(99999);
        // Today's day items are recounted before reading, so the current day's figures are
        // included.
        count();
        TrainOpReportRspBO reportRspBO = new TrainOpReportRspBO();
        SysTenantQueryReqBO reqBO = new SysTenantQueryReqBO();
        BeanUtils.copyProperties(requestBO, reqBO);
        // Passing true makes selectTenantList filter by the request's start and end time, so these
        // counts cover only tenants matching that window.
        RspList rspList = selectTenantList(reqBO,true);
        if (rspList.isSuccess()) {
            List<SysTenantQueryRspBO> periodList = rspList.getRows();
            //按时间查询时运营平台总账号数与企业版账号数
            Map<String, Long> summaryByTenantCode = periodList.stream()
                    .collect(Collectors.groupingBy(trainOpTenantRspBO -> {
                        // Each tenant row is counted under one of two keys. For example, codes
                        // ["00000000", "A", "B"] give {"00000000": 1, "professional": 2}, so
                        // tenantNum is 2 and enterpriseNum is 1. A key with no rows is absent and
                        // yields 0.
                        if ("00000000".equals(trainOpTenantRspBO.getTenantCode())) {
                            return "00000000";
                        } else {
                            return "professional";
                        }
                    }, Collectors.counting()));
            reportRspBO.setTenantNum(summaryByTenantCode.get("professional") == null ? 0 : summaryByTenantCode.get("professional").intValue());
            reportRspBO.setEnterpriseNum(summaryByTenantCode.get("00000000") == null ? 0 : summaryByTenantCode.get("00000000").intValue());
        }

        // isDate false lists tenants with no time filter. The time window still limits the
        // day-item data read for each tenant.
        requestBO.setIsDate(false);
        RspList rspBOList = queryTenantDataList(requestBO);
        if (rspBOList.isSuccess()) {
            List<TrainOpTenantRspBO> tenantRspBOList = rspBOList.getRows();
            List<TrainOpTenantRspBO> trainOpTenantRspBOS = new ArrayList<>();
            for (TrainOpTenantRspBO tenantRspBO : tenantRspBOList) {
                // The report keeps deepCopy copies, not the rows returned by queryTenantDataList.
                trainOpTenantRspBOS.add(tenantRspBO.deepCopy());
            }
            reportRspBO.setOpTenantRspBOList(trainOpTenantRspBOS);
        }

        //按时间段查询数据指标
        Map<String, TrainOpTenantRspBO> summaryByTenantCode = processorData(requestBO);
        TrainOpTenantRspBO professionalTenantRspBO = summaryByTenantCode.get("professional");
        if (professionalTenantRspBO != null) {
            reportRspBO.setTenantUserNum(professionalTenantRspBO.getTenantUserNum());
            reportRspBO.setVideoNum(professionalTenantRspBO.getVideoNum());
            reportRspBO.setVideoSuccessNum(professionalTenantRspBO.getVideoSuccessNum());
            reportRspBO.setPptNum(professionalTenantRspBO.getPptNum());
            reportRspBO.setQuestionNum(professionalTenantRspBO.getQuestionNum());
        }

        TrainOpTenantRspBO commonOpTenantRspBO = summaryByTenantCode.get("00000000");
        if (commonOpTenantRspBO != null) {
            reportRspBO.setEnterpriseUserNum(commonOpTenantRspBO.getTenantUserNum());
            // Common-group metrics are added on top of the professional-group values set just
            // above.
            reportRspBO.setVideoNum(reportRspBO.getVideoNum() + commonOpTenantRspBO.getVideoNum());
            reportRspBO.setVideoSuccessNum(reportRspBO.getVideoSuccessNum() + commonOpTenantRspBO.getVideoSuccessNum());
            reportRspBO.setPptNum(reportRspBO.getPptNum() + commonOpTenantRspBO.getPptNum());
            reportRspBO.setQuestionNum(reportRspBO.getQuestionNum() + commonOpTenantRspBO.getQuestionNum());
        }

        // Second pass over a wider window. The end is now, and the start is a fixed instant built
        // below. Both overwrite the caller's request fields.
        requestBO.setEndTime(new Date());
        // Calendar.getInstance starts from the current time, so the seconds and milliseconds not
        // set below come from now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2022);
        calendar.set(Calendar.MONTH, 3);
        calendar.set(Calendar.DATE, 2);
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 30);
        Date startTime = calendar.getTime();
        requestBO.setStartTime(startTime);
        Map<String, TrainOpTenantRspBO> totalData = processorData(requestBO);
        TrainOpTenantRspBO professionalTenantTotal = totalData.get("professional");
        if (professionalTenantTotal != null) {
            // Each per-tenant row starts with tenantNum 1, so the merged group's tenantNum
            // reflects the rows merged into it.
            reportRspBO.setTenantTotal(professionalTenantTotal.getTenantNum());
            reportRspBO.setTenantUserTotal(professionalTenantTotal.getTenantUserNum());
        }
        TrainOpTenantRspBO commonOpTenantTotal = totalData.get("00000000");
        if (commonOpTenantTotal != null) {
            reportRspBO.setEnterpriseTotal(commonOpTenantTotal.getTenantNum());
            reportRspBO.setEnterpriseUserTotal(commonOpTenantTotal.getTenantUserNum());
        }

        // The combined all-time video, PPT and question totals are set only when both groups have
        // data.
        if (professionalTenantTotal != null && commonOpTenantTotal != null) {
            reportRspBO.setVideoTotal(professionalTenantTotal.getVideoNum() + commonOpTenantTotal.getVideoNum());
            reportRspBO.setVideoSuccessTotal(professionalTenantTotal.getVideoSuccessNum() + commonOpTenantTotal.getVideoSuccessNum());
            reportRspBO.setPptTotal(professionalTenantTotal.getPptNum() + commonOpTenantTotal.getPptNum());
            reportRspBO.setQuestionTotal(professionalTenantTotal.getQuestionNum() + commonOpTenantTotal.getQuestionNum());
        }
        // Null is passed as the tenant code for the platform-wide last login time, unlike the
        // per-tenant calls in queryTenantDataList.
        Date lastLoginTime = opRpStstDayItemMapper.selectLastLoginTime(null);
        reportRspBO.setLastLoginTime(lastLoginTime);
        return BaseRspUtils.createSuccessRsp(reportRspBO);
    }


    @Override
    public RspList queryTenantDataList(TrainOpStstPtRequestBO requestBO) {
        List<TrainOpTenantRspBO> tenantDataLists = new ArrayList<>();
        SysTenantQueryReqBO reqBO = new SysTenantQueryReqBO();
        BeanUtils.copyProperties(requestBO, reqBO);
        RspList rspList = selectTenantList(reqBO,requestBO.getIsDate());
        if (rspList.isSuccess()) {
            List<SysTenantQueryRspBO> list = rspList.getRows();
            list.forEach(sysTenantQueryRspBO -> {
                TrainOpTenantRspBO rspBO = new TrainOpTenantRspBO();
                OpRpStstDayItem opRpStstDayItem = new OpRpStstDayItem();
                rspBO.setCreateTime(sysTenantQueryRspBO.getCreateTime());
                rspBO.setTenantName(sysTenantQueryRspBO.getTenantName());
                rspBO.setTenantCode(sysTenantQueryRspBO.getTenantCode());
                rspBO.setTenantNum(1);
                // For the tenant coded "00000000", day items and last login are looked up by
                // tenant name, not by code. Its group key is its own code.
                if (StringUtils.isNotBlank(sysTenantQueryRspBO.getTenantCode()) && sysTenantQueryRspBO.getTenantCode().equals("00000000")) {
                    rspBO.setCommonTenant(true);
                    opRpStstDayItem.setTenantCode(sysTenantQueryRspBO.getTenantName());
                    rspBO.setGroupTenantCode(sysTenantQueryRspBO.getTenantCode());
                    Date lastLoginTime = opRpStstDayItemMapper.selectCommonTenantLastLoginTime(sysTenantQueryRspBO.getTenantName());
                    rspBO.setLastLoginTime(lastLoginTime);
                } else {
                    // All other tenants are looked up by tenant code and grouped under
                    // "professional".
                    opRpStstDayItem.setTenantCode(sysTenantQueryRspBO.getTenantCode());
                    rspBO.setGroupTenantCode("professional");
                    Date lastLoginTime = opRpStstDayItemMapper.selectLastLoginTime(sysTenantQueryRspBO.getTenantCode());
                    rspBO.setLastLoginTime(lastLoginTime);
                }
                OpRpStstDayItemCondition condition = new OpRpStstDayItemCondition();
                // Only the tenant code comes across from opRpStstDayItem. The time window is then
                // taken from the request.
                BeanUtils.copyProperties(opRpStstDayItem, condition);
                condition.setStartTime(requestBO.getStartTime());
                condition.setEndTime(requestBO.getEndTime());
                selectTenantData(condition, rspBO);
                tenantDataLists.add(rspBO);
            });

        }
        // The rows are replaced even when the tenant query failed, which leaves an empty list. The
        // paging total from selectTenantList is kept.
        rspList.setRows(tenantDataLists);
        return rspList;
    }

    /**
     * Works from day-item rows outward rather than from tenants. Each row is matched to its
     * tenant, rows are merged per tenant code, and then analytical fills the report's sums and
     * tenant counts.
     */
    public Rsp queryReportTenantList(TrainOpStstPtRequestBO requestBO, TrainOpReportRspBO reportRspBO) {
        count();
        List<TrainOpTenantRspBO> rspBOList = new ArrayList<>();
        OpRpStstDayItemCondition condition = new OpRpStstDayItemCondition();
        condition.setStartTime(requestBO.getStartTime());
        condition.setEndTime(requestBO.getEndTime());
        List<OpRpStstDayItem> tenantDataList = opRpStstDayItemMapper.selectTenantDataList(condition);
        tenantDataList.forEach(item -> {
            TrainOpTenantRspBO rspBO = new TrainOpTenantRspBO();
            rspBO.setTenantCode(item.getTenantCode());
            analyticalItemCodeData(rspBO, item);
            // A tenant code that is not found as a professional tenant is looked up as a common
            // tenant. The group key is set to match.
            NbchatSysTenant sysTenant = opRpStstDayItemMapper.decideProfessionalTenant(item.getTenantCode());
            if (sysTenant == null) {
                rspBO.setCommonTenant(true);
                rspBO.setGroupTenantCode("00000000");
                sysTenant = opRpStstDayItemMapper.decideCommonTenant(item.getTenantCode());
            } else {
                rspBO.setGroupTenantCode("professional");
                rspBO.setCommonTenant(false);
            }
            rspBO.setCreateTime(sysTenant.getCreateTime());
            rspBO.setTenantName(sysTenant.getTenantName());
            rspBOList.add(rspBO);
        });

        // There is one day-item row per item code, so one tenant yields several objects. The merge
        // combines them through addMetrics, which changes the first object. For example, tenant A
        // with a new_registrations row and a ppt_creators row becomes one entry.
        Map<String, TrainOpTenantRspBO> tenantRspBOMap = rspBOList.stream()
                .collect(Collectors.toMap(TrainOpTenantRspBO::getTenantCode, bo -> bo, (bo1, bo2) -> {
                    bo1.addMetrics(bo2);
                    return bo1;
                }));
        List<TrainOpTenantRspBO> tenantRspBOList = new ArrayList<>();
        tenantRspBOMap.forEach((tenant, item) -> {
            // tenantNum is set to 1 only for tenants created after the request's start time. Older
            // tenants keep the value they already had.
            int result = item.getCreateTime().compareTo(requestBO.getStartTime());
            if (result > 0) {
                item.setTenantNum(1);
            }
            tenantRspBOList.add(item);
        });
        reportRspBO.setOpTenantRspBOList(tenantRspBOList);

        List<TrainOpTenantRspBO> trainOpTenantRspBOS = new ArrayList<>();
        for (TrainOpTenantRspBO tenantRspBO : tenantRspBOList) {
            // sumData's merge changes the first object in each group, so analytical gets copies.
            // This keeps the tenant list set on the report unchanged.
            trainOpTenantRspBOS.add(tenantRspBO.deepCopy());
        }
        analytical(reportRspBO, trainOpTenantRspBOS, requestBO);
        return BaseRspUtils.createSuccessRsp(reportRspBO);
    }


    /**
     * Lists tenants with no date filter and collects their windowed metrics. It then merges them
     * into at most two entries, keyed "professional" and "00000000". It sets isDate to false on
     * the caller's request.
     */
    private Map<String, TrainOpTenantRspBO> processorData(TrainOpStstPtRequestBO requestBO) {
        List<TrainOpTenantRspBO> tenantRspBOList = new ArrayList<>();
        requestBO.setIsDate(false);
        RspList rspBOList = queryTenantDataList(requestBO);
        if (rspBOList.isSuccess()) {
            tenantRspBOList = rspBOList.getRows();
        }
        Map<String, TrainOpTenantRspBO> summaryByTenantCode = sumData(tenantRspBOList);
        log.debug("租户数据统计结果：{}", tenantRspBOList);
        return summaryByTenantCode;
    }

    /**
     * Asks the remote API to count each of the five item codes from 00:00:00 of day offset 0 up to
     * now. Each response is only logged, so a failed count does not stop the report.
     */
    private void count() {
        List<String> itemCodeList = new ArrayList<>();
        itemCodeList.add(RpCourseItemType.new_registrations.getCode());
        itemCodeList.add(RpCourseItemType.question_creators.getCode());
        itemCodeList.add(RpCourseItemType.ppt_creators.getCode());
        itemCodeList.add(RpCourseItemType.video_creators.getCode());
        itemCodeList.add(RpCourseItemType.video_success.getCode());
        for (String itemCode : itemCodeList) {
            Date start = DateTimeUtil.createTime(DateTimeUtil.DateAddDayOfYear(0), 0, 0, 0);
            CountRpDayItemRequest request = CountRpDayItemRequest.builder()
                    .itemCode(itemCode)
                    .startTime(start)
                    .endTime(new Date()).build();
            Rsp rsp = nbcahtTrainRpDayItemApi.countRpDayItem(request);
            log.info("报表统计任务,指标统计:{}|{}", request, rsp);
        }
    }

    /**
     * PageHelper.startPage applies to the next query run on this thread. No other query may run
     * between it and the selectTenantList mapper call. The date window is added to the condition
     * only when isDate is true.
     */
    public RspList selectTenantList(SysTenantQueryReqBO reqBO,boolean isDate) {
        TenantSelectCondition condition = new TenantSelectCondition();
        log.info("查询租户-分页查询租户列表：{}", reqBO);
        if (isDate){
            condition.setStartTime(reqBO.getStartTime());
            condition.setEndTime(reqBO.getEndTime());
        }

        List<SysTenantQueryRspBO> result = new ArrayList<>();
        //分页
        Page<NbchatSysTenant> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());

        //构造查询条件
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        //标识符
        condition.setTenantCode(reqBO.getTargetTenant());
        //租户名称
        condition.setTenantName(reqBO.getTenantName());
        //查询
        List<NbchatSysTenant> nbchatSysTenantList = opRpStstDayItemMapper.selectTenantList(condition);
        // An empty result returns success with an empty list and no total.
        if (CollectionUtils.isEmpty(nbchatSysTenantList)) {
            return BaseRspUtils.createSuccessRspList(result);
        }
        // The Page returned by PageHelper holds the rows of the query just run. getTotal gives the
        // count across all pages, not only this page.
        NiccCommonUtil.copyList(page.getResult(), result, SysTenantQueryRspBO.class);
        return BaseRspUtils.createSuccessRspList(result, page.getTotal());
    }

    private void selectTenantData(OpRpStstDayItemCondition condition, TrainOpTenantRspBO rspBO) {
        // Each row sets one field on the same rspBO. A later row with the same item code
        // overwrites the earlier value rather than adding to it.
        List<OpRpStstDayItem> tenantDataList = opRpStstDayItemMapper.selectTenantDataList(condition);
        tenantDataList.forEach(tenantData -> analyticalItemCodeData(rspBO, tenantData));
    }

    private Map<String, TrainOpTenantRspBO> sumData(List<TrainOpTenantRspBO> tenantRspBOList) {
        // Duplicate group keys are merged with addMetrics rather than causing an error. The first
        // object seen for each key takes in the others and is the one returned.
        Map<String, TrainOpTenantRspBO> summaryByTenantCode = tenantRspBOList.stream()
                .collect(Collectors.toMap(TrainOpTenantRspBO::getGroupTenantCode, bo -> bo, (bo1, bo2) -> {
                    bo1.addMetrics(bo2);
                    return bo1;
                }));
        return summaryByTenantCode;
    }


    /**
     * Maps one day-item row onto the matching field by its item code. Codes outside the five
     * listed are ignored.
     */
    private void analyticalItemCodeData(TrainOpTenantRspBO rspBO, OpRpStstDayItem tenantData) {
        if (RpCourseItemType.new_registrations.getCode().equals(tenantData.getItemCode())) {
            rspBO.setTenantUserNum(tenantData.getItemValue());
        } else if (RpCourseItemType.question_creators.getCode().equals(tenantData.getItemCode())) {
            rspBO.setQuestionNum(tenantData.getItemValue());
        } else if (RpCourseItemType.ppt_creators.getCode().equals(tenantData.getItemCode())) {
            rspBO.setPptNum(tenantData.getItemValue());
        } else if (RpCourseItemType.video_creators.getCode().equals(tenantData.getItemCode())) {
            rspBO.setVideoNum(tenantData.getItemValue());
        } else if (RpCourseItemType.video_success.getCode().equals(tenantData.getItemCode())) {
            // The failure rate uses the video count already on rspBO, so it depends on the
            // video_creators row being applied first. With 10 videos and 8 successes, the rate is
            // 0.8 and the failure probability is about 20. With a video count of 0 the ternary
            // gives 0, whatever the division produced.
            int successVideoNum = tenantData.getItemValue();
            rspBO.setVideoSuccessNum(tenantData.getItemValue());
            int videoNum = rspBO.getVideoNum();
            double success = ((double) successVideoNum / videoNum);
            rspBO.setVideoFailProbability(rspBO.getVideoNum() > 0 ? (1 - success) * 100 : 0);
        }
    }

    /**
     * Applies the same summation as queryReport to copied rows. It then recounts tenants in each
     * group with a date-filtered tenant query built from the request.
     */
    private void analytical(TrainOpReportRspBO reportRspBO, List<TrainOpTenantRspBO> trainOpTenantRspBOS, TrainOpStstPtRequestBO requestBO) {
        Map<String, TrainOpTenantRspBO> summaryByTenantCode = sumData(trainOpTenantRspBOS);
        TrainOpTenantRspBO professionalTenantRspBO = summaryByTenantCode.get("professional");
        if (professionalTenantRspBO != null) {
            reportRspBO.setTenantUserNum(professionalTenantRspBO.getTenantUserNum());
            reportRspBO.setVideoNum(professionalTenantRspBO.getVideoNum());
            reportRspBO.setVideoSuccessNum(professionalTenantRspBO.getVideoSuccessNum());
            reportRspBO.setPptNum(professionalTenantRspBO.getPptNum());
            reportRspBO.setQuestionNum(professionalTenantRspBO.getQuestionNum());
        }

        TrainOpTenantRspBO commonOpTenantRspBO = summaryByTenantCode.get("00000000");
        if (commonOpTenantRspBO != null) {
            reportRspBO.setEnterpriseUserNum(commonOpTenantRspBO.getTenantUserNum());
            reportRspBO.setVideoNum(reportRspBO.getVideoNum() + commonOpTenantRspBO.getVideoNum());
            reportRspBO.setVideoSuccessNum(reportRspBO.getVideoSuccessNum() + commonOpTenantRspBO.getVideoSuccessNum());
            reportRspBO.setPptNum(reportRspBO.getPptNum() + commonOpTenantRspBO.getPptNum());
            reportRspBO.setQuestionNum(reportRspBO.getQuestionNum() + commonOpTenantRspBO.getQuestionNum());
        }

        SysTenantQueryReqBO reqBO = new SysTenantQueryReqBO();
        BeanUtils.copyProperties(requestBO, reqBO);
        // A single oversized page so that the tenant list holds every tenant in the period.
        reqBO.setPage(1);
        reqBO.setLimit(99999);
        RspList rspList = selectTenantList(reqBO,true);
        if (rspList.isSuccess()) {
            List<SysTenantQueryRspBO> periodList = rspList.getRows();
            //按时间查询时运营平台总账号数与企业版账号数
            Map<String, Long> tenantMap = periodList.stream()
                    .collect(Collectors.groupingBy(trainOpTenantRspBO -> {
                        // Grouping works as in queryReport: "00000000" stays on its own and every
                        // other code falls under "professional".
                        if ("00000000".equals(trainOpTenantRspBO.getTenantCode())) {
                            return "00000000";
                        } else {
                            return "professional";
                        }
                    }, Collectors.counting()));
            reportRspBO.setTenantNum(tenantMap.get("professional") == null ? 0 : tenantMap.get("professional").intValue());
            reportRspBO.setEnterpriseNum(tenantMap.get("00000000") == null ? 0 : tenantMap.get("00000000").intValue());
        }
    }

}
