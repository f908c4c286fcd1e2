/*
 * Builds report statistics from per-day item records. Each count endpoint calls countQoq once per
 * item code and packs the results into a response object, while the trend endpoint calls calGraph
 * once per course item type to produce a dated series. countQoq reads yesterday's total, then
 * reuses one query object for three calQoq calls. Each of those calls overwrites the comparison
 * day before asking the mapper for the rows to compare. All values are read through
 * NbchatTrainRpDayItemMapper and nothing is written.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.zenronix.nbchat.train.api.bo.eums.RpCourseItemType;
import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseCountItemReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseCountItemRspBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseDataAnalysisReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseDataAnalysisRspBO;
import com.zenronix.nbchat.train.api.bo.report.dialogue.TrainRpDialogueCountItemRspBO;
import com.zenronix.nbchat.train.api.bo.report.exam.TrainRpExamStudentsQueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.item.StstAnalysisItemValue;
import com.zenronix.nbchat.train.api.bo.report.item.StstCountItemValue;
import com.zenronix.nbchat.train.api.bo.report.students.TrainRpStudentsQueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.students.TrainRpstudentsCountItemRspBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseCountApi;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpDayItemMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItem;
import com.zenronix.nbchat.train.mapper.po.QoqPO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class NbcahtTrainRpCourseCountServiceImpl implements NbcahtTrainRpCourseCountApi {

    @Resource
    NbchatTrainRpDayItemMapper nbchatTrainRpDayItemMapper;

    /**
     * Returns two period-over-period blocks for the tenant: one for the study count item code and
     * one for the completed-study count item code.
     */
    @Override
    public Rsp<TrainRpCourseCountItemRspBO> countCourseStudyItem(TrainRpCourseCountItemReqBO itemReqBO){
        log.info("统计环比数据：{}", itemReqBO);
        TrainRpCourseCountItemRspBO rspBO = new TrainRpCourseCountItemRspBO();
        StstCountItemValue studyCount = countQoq(RpCourseItemType.course_pn_count.getCode(), itemReqBO.getTenantCode());
        StstCountItemValue studyEndCount = countQoq(RpCourseItemType.course_pn_end_count.getCode(), itemReqBO.getTenantCode());

        rspBO.setStudyCount(studyCount);
        rspBO.setStudyEndCount(studyEndCount);

        log.info("统计环比数据-结束：{}", rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    /**
     * Reuses the dialogue response type to carry the three exam metrics, each computed by its own
     * countQoq call with the request's tenant.
     */
    @Override
    public Rsp getEvaluationCount(TrainRpExamStudentsQueryReqBO request) {
        log.info("获取测评人次/获取测评人数-统计环比数据：{}", request);
        TrainRpDialogueCountItemRspBO rspBO = new TrainRpDialogueCountItemRspBO();
        StstCountItemValue ptCount = countQoq(RpCourseItemType.exam_pt_count.getCode(), request.getTenantCode());
        StstCountItemValue pnCount = countQoq(RpCourseItemType.exam_pn_count.getCode(), request.getTenantCode());
        StstCountItemValue avgScoreCount = countQoq(RpCourseItemType.exam_avg_score_count.getCode(), request.getTenantCode());
        //count环比数据
        rspBO.setPtCount(ptCount);
        rspBO.setPnCount(pnCount);
        rspBO.setAvgScoreCount(avgScoreCount);
        log.info("获取测评人次/获取测评人数-统计环比数据-结束：{}", rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    /**
     * Same pattern as the other count endpoints, applied to the new-user and total-user item
     * codes.
     */
    @Override
    public Rsp getNewStudentsCount(TrainRpStudentsQueryReqBO reqBO) {
        log.info("查询新增学员数/查询学员总数-统计环比数据：{}",reqBO);
        TrainRpstudentsCountItemRspBO rspBO = new TrainRpstudentsCountItemRspBO();
        StstCountItemValue userNewCount = countQoq(RpCourseItemType.user_new_count.getCode(), reqBO.getTenantCode());
        StstCountItemValue userTotalCount = countQoq(RpCourseItemType.user_total_count.getCode(), reqBO.getTenantCode());
        //count环比数据
        rspBO.setUserNewCount(userNewCount);
        rspBO.setUserTotalCount(userTotalCount);
        log.info("查询新增学员数/查询学员总数-统计环比数据-结束：{}",rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    @Override
    public RspList<TrainRpCourseDataAnalysisRspBO> getCourseItemAnalysisDataList(TrainRpCourseDataAnalysisReqBO reqBO) {
        log.info("统计课程学习趋势：{}", reqBO);

        //默认30 天
        if(reqBO.getStartDate() == null){
            reqBO.setStartDate(DateTimeUtil.DateAddDayOfYear(-30));
        }
        if(reqBO.getEndDate() == null){
            reqBO.setEndDate(new Date());
        }

        List<TrainRpCourseDataAnalysisRspBO> res = new ArrayList<>();
        // Builds one series per course item type, in the order courseItems returns them; each type
        // costs one countGraph query.
        for(RpCourseItemType itemType : RpCourseItemType.courseItems()){
            TrainRpCourseDataAnalysisRspBO bo = calGraph(reqBO, itemType);
            res.add(bo);
        }
        return BaseRspUtils.createSuccessRspList(res);
    }

    /**
     * Same three metrics as the exam endpoint, but read from the dialogue item codes.
     */
    @Override
    public Rsp<TrainRpDialogueCountItemRspBO> countDialogueItem(TrainRpCourseCountItemReqBO request) {
        log.info("统计场景实践环比：{}", request);
        TrainRpDialogueCountItemRspBO rspBO = new TrainRpDialogueCountItemRspBO();
        StstCountItemValue ptCount = countQoq(RpCourseItemType.dialogue_pt_count.getCode(), request.getTenantCode());
        StstCountItemValue pnCount = countQoq(RpCourseItemType.dialogue_pn_count.getCode(), request.getTenantCode());
        StstCountItemValue avgScoreCount = countQoq(RpCourseItemType.dialogue_avg_score_count.getCode(), request.getTenantCode());

        rspBO.setPtCount(ptCount);
        rspBO.setPnCount(pnCount);
        rspBO.setAvgScoreCount(avgScoreCount);

        log.info("统计环比数据-结束：{}", rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    /**
     * Adapts the generic report request by copying same-named properties into a course analysis
     * request; the call below resolves to the more specific overload, not back to this method.
     */
    @Override
    public TrainRpCourseDataAnalysisRspBO calGraph(QueryReportRequest request, RpCourseItemType itemType) {
        TrainRpCourseDataAnalysisReqBO reqBO = new TrainRpCourseDataAnalysisReqBO();
        BeanUtils.copyProperties(request, reqBO);
        return calGraph(reqBO, itemType);
    }

    public TrainRpCourseDataAnalysisRspBO calGraph(TrainRpCourseDataAnalysisReqBO reqBO, RpCourseItemType itemType) {

        // The date range, tenant and any other matching properties are copied by name onto the
        // query record, then the item code selects which metric the mapper returns.
        NbchatTrainRpDayItem rec = new NbchatTrainRpDayItem();
        BeanUtils.copyProperties(reqBO, rec);
        rec.setItemCode(itemType.getCode());

        List<NbchatTrainRpDayItem> pns = nbchatTrainRpDayItemMapper.countGraph(rec);
        TrainRpCourseDataAnalysisRspBO pnBO = new TrainRpCourseDataAnalysisRspBO();
        pnBO.setItemName(itemType.getName());
        pnBO.setItemCode(itemType.getCode());
        List<StstAnalysisItemValue> itemValues = new ArrayList<>();

        for(NbchatTrainRpDayItem pn : pns) {
            StstAnalysisItemValue value = new StstAnalysisItemValue();
            // Each point's day is rendered in compact yyyyMMdd form, unlike the dashed yyyy-MM-dd
            // form that calQoq compares against.
            value.setCountDay(DateTimeUtil.getTimeShortString(pn.getCountDay(), "yyyyMMdd"));
            value.setItemValue(pn.getValue());
            itemValues.add(value);
        }
        pnBO.setItemValues(itemValues);
        return pnBO;
    }

    public StstCountItemValue countQoq(String itemCode, String tenantCode) {
        StstCountItemValue countRec = new StstCountItemValue();

        //总值 先查询查昨天统计的次数
        NbchatTrainRpDayItem param = new NbchatTrainRpDayItem();
        // The total is the value recorded for yesterday; param keeps this countDay for all three
        // calQoq calls below, which only change countDay2.
        param.setCountDay(DateTimeUtil.DateAddDayOfYear(-1));
        param.setItemCode(itemCode);
        param.setTenantCode(tenantCode);
        int coursePnCount = nbchatTrainRpDayItemMapper.countByCode(param);
        countRec.setTotal(coursePnCount);
        //日环比： 查询昨天和前天的统计   coursePnCount-前天统计 / 前天统计
        int dayQoq = calQoq(param, -2);
        countRec.setDayQoq(dayQoq);

        //周环比： 对比昨天与8天前的统计
        int weekQoq = calQoq(param, -8);
        countRec.setWeekQoq(weekQoq);
        //月环比：对比昨天与31天前的统计
        int monQoq = calQoq(param, -31);
        countRec.setMonthQoq(monQoq);
        return countRec;
    }

    /**
     * Returns a whole-number percentage change between the countDay and countDay2 rows, or 0 when
     * there are no rows. It mutates param, so each call replaces the previous comparison day.
     */
    public int calQoq(NbchatTrainRpDayItem param, Integer targetDay) {
        param.setCountDay2(DateTimeUtil.DateAddDayOfYear(targetDay));
        List<QoqPO> qoqRecDay = nbchatTrainRpDayItemMapper.countQoqRec(param);
        if(CollectionUtils.isEmpty(qoqRecDay)){
            return 0;
        }

        //只查到一天的数据：若为对比日的数据则环比为0
        if(qoqRecDay.size() == 1) {
            String countDay = qoqRecDay.get(0).getCountDay();
            // The row's day is matched as a yyyy-MM-dd string, so this format has to agree with
            // the one the mapper returns or the check never matches.
            String day2 = DateTimeUtil.getTimeShortString(param.getCountDay2(), "yyyy-MM-dd");
            if(Objects.equals(countDay, day2)){
                return 0;
            }
            return qoqRecDay.get(0).getValue().intValue() * 100;
        }

        //环比 = (qoqRecDay.get(1) - qoqRecDay.get(0)) / qoqRecDay.get(0)
        QoqPO qoqPO1 = qoqRecDay.get(0);

        // The first row is taken as the base and the second as the newer value, so the mapper's
        // row order decides the sign of the result.
        QoqPO qoqPO2 = qoqRecDay.get(1);
        // A zero base would divide by zero, so the newer value times 100 is returned instead, as
        // in the single-row case.
        if(qoqPO1.getValue().intValue() == 0) {
            return qoqPO2.getValue().intValue() * 100;
        }
        // Integer arithmetic truncates toward zero: base 30 and newer 45 give 100*15/30 = 50, base
        // 3 and newer 4 give 33, and base 40 and newer 10 give -75.
        return 100 * (qoqPO2.getValue().intValue() - qoqPO1.getValue().intValue()) / qoqPO1.getValue().intValue() ;
    }
}
