/*
 * Serves an operations back office for image (virtual human) and voice customization orders, and
 * is exposed both as a Spring bean and as a Dubbo service. List and detail queries read customize
 * records through MyBatis mappers, with PageHelper paging, and add phone, name and user type taken
 * from the remote user API. Repricing gives an order a new order number and moves the customize
 * record and its linked anchor or human row onto it, so all of them stay joined by order number.
 * Status changes update the record, pass type-specific changes to the anchor or human business
 * service, and may send a user notice; QC updates stamp the inspection result and raise template
 * use counts.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.alibaba.nacos.common.utils.StringUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.eums.CustomizeStatusEnum;
import com.zenronix.nbchat.train.api.bo.eums.CustomizeType;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeQcUpdateReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordModifyStatusReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordPriceChangeReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhCustomizeRecordOperationsApi;
import com.zenronix.nbchat.train.core.busi.TdhAnchorBusiService;
import com.zenronix.nbchat.train.core.busi.TdhHumanBusiService;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.TdhCustomizeRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhQualInspTempMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualAnchorMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualHumanMapper;
import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecord;
import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecordCondition;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualAnchor;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.NoticeApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.CustomizeTypeEnum;
import com.zenronix.nbchat.user.api.bo.eums.UserTypeEnum;
import com.zenronix.nbchat.user.api.bo.notice.NoticeBO;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.dubbo.common.utils.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The provider side uses a 5000 ms Dubbo timeout, while the two user-side references below use
 * 100000 ms.
 */
@Slf4j
@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class TdhCustomizeRecordOperationsServiceImpl implements TdhCustomizeRecordOperationsApi {

    /**
     * The mappers and business services are injected through the constructor, so they are final
     * and set before any request is served.
     */
    private final TdhCustomizeRecordMapper tdhCustomizeRecordMapper;

    private final TdhAnchorBusiService tdhAnchorBusiService;

    private final TdhHumanBusiService tdhHumanBusiService;

    private final NameMapper nameMapper;

    private final TdhVirtualAnchorMapper tdhVirtualAnchorMapper;

    private final TdhVirtualHumanMapper tdhVirtualHumanMapper;

    private final TdhQualInspTempMapper tdhQualInspTempMapper;

    public TdhCustomizeRecordOperationsServiceImpl(TdhCustomizeRecordMapper tdhCustomizeRecordMapper, TdhAnchorBusiService tdhAnchorBusiService, TdhHumanBusiService tdhHumanBusiService, NameMapper nameMapper, TdhVirtualAnchorMapper tdhVirtualAnchorMapper, TdhVirtualHumanMapper tdhVirtualHumanMapper, TdhQualInspTempMapper tdhQualInspTempMapper) {
        this.tdhCustomizeRecordMapper = tdhCustomizeRecordMapper;
        this.tdhAnchorBusiService = tdhAnchorBusiService;
        this.tdhHumanBusiService = tdhHumanBusiService;
        this.nameMapper = nameMapper;
        this.tdhVirtualHumanMapper = tdhVirtualHumanMapper;
        this.tdhVirtualAnchorMapper = tdhVirtualAnchorMapper;
        this.tdhQualInspTempMapper = tdhQualInspTempMapper;
    }

    /**
     * The remote user API is field-injected by Dubbo rather than through the constructor; list and
     * info depend on it to resolve phone numbers and names.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 100000)
    private NbchatUserApi nbchatUserApi;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 100000)
    private NoticeApi noticeApi;

    @Override
    public RspList list(TdhCustomizeRecordQueryReqBO reqBO) {
        // Clears any caller-supplied user and tenant filters, so the only way to filter by user is
        // the phone lookup below.
        reqBO.setUserId(null);
        reqBO.setTenantCode(null);
        List<TdhCustomizeRecordQueryRspBO> result = new ArrayList<>();
        // The phone filter is turned into a userId. If the lookup fails or finds no user, an empty
        // page with total 0 is returned rather than an unfiltered list.
        if (StringUtils.isNotBlank(reqBO.getPhone())) {
            // 根据手机号查询用户id
            Rsp<NbchatUserInfo> rsp = nbchatUserApi.getUserByPhone(reqBO.getPhone());
            if (!rsp.isSuccess()) {
                log.error("运营平台-形象定制-手机号查询-查询用户信息失败，phone:{}|{}", reqBO.getPhone(), rsp.getRspDesc());
                return BaseRspUtils.createSuccessRspList(result, 0L);
            }
            NbchatUserInfo userInfo = rsp.getData();
            if (userInfo == null) {
                log.info("运营平台-形象定制-手机号查询-未查询到用户信息，phone:{}", reqBO.getPhone());
                return BaseRspUtils.createSuccessRspList(result, 0L);
            }
            reqBO.setUserId(userInfo.getUserId());
        }
        // 构造查询条件
        TdhCustomizeRecordCondition recordCondition = new TdhCustomizeRecordCondition();
        // Spring copies every matching property, so the paging, phone and QC fields of the request
        // all reach the condition object.
        BeanUtils.copyProperties(reqBO, recordCondition);

        // A QC status filter, or a complete QC time range, overrides any requested customize
        // status with the completed code. This has to run after copyProperties or the copied value
        // would replace it. If only one end of the time range is given, the status is not forced.
        if (StringUtils.isNotBlank(reqBO.getQcStatus())) {
            recordCondition.setCustomizeStatus(CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode());
        }

        if (recordCondition.getQcTimeStart() != null && recordCondition.getQcTimeEnd() != null) {
            recordCondition.setCustomizeStatus(CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode());
        }
        //分页查询
        Page<TdhCustomizeRecord> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        //查询
        tdhCustomizeRecordMapper.list(recordCondition);
        // PageHelper binds the paging to the next query on this thread, so the mapper call must
        // follow startPage directly. The returned Page then holds both the rows and the total.
        if (CollectionUtils.isEmpty(page)) {
            //为空，返回空列表
            return BaseRspUtils.createSuccessRspList(result, page.getTotal());
        }
        //数据转换
        NiccCommonUtil.copyList(page.getResult(), result, TdhCustomizeRecordQueryRspBO.class);

        // 批量查询用户信息
        List<String> userList = result.stream().map(TdhCustomizeRecordQueryRspBO::getUserId).collect(Collectors.toList());
        // A single batch call covers the whole page. If it fails, the records are still returned,
        // only without phone, name or user type.
        RspList<NbchatUserInfo> rsp = nbchatUserApi.getUserInfoList(userList);
        if (!rsp.isSuccess()) {
            log.error("运营平台-形象定制-查询用户信息失败，userList:{}|{}", userList, rsp.getRspDesc());
            return BaseRspUtils.createSuccessRspList(result, page.getTotal());
        }
        List<NbchatUserInfo> userInfoList = rsp.getRows();
        // 创建userId到phone的映射
        Map<String, String> userIdToPhoneMap = userInfoList.stream().collect(Collectors.toMap(
                NbchatUserInfo::getUserId, 
                userInfo -> StringUtils.isNotEmpty(userInfo.getPhone()) ? userInfo.getPhone() : ""));
        // 创建userId到name的映射
        Map<String, String> userIdToNameMap = userInfoList.stream()
                .filter(userInfo -> userInfo.getName() != null)
                .collect(Collectors.toMap(NbchatUserInfo::getUserId, NbchatUserInfo::getName));
        // 填充手机号、姓名和用户类型到结果列表
        List<TdhCustomizeRecordQueryRspBO> collect = result.stream().peek(record -> {
            // Phone and name are set only when the user was found, so records of unknown users
            // keep whatever values were copied from the database row.
            String phone = userIdToPhoneMap.get(record.getUserId());
            if (phone != null) {
                record.setPhone(phone);
            }
            String name = userIdToNameMap.get(record.getUserId());
            if (name != null) {
                record.setName(name);
            }
            // User type depends only on the tenant code: the literal shown gives COMMON_USER, and
            // any other value, null included, gives COMPANY_USER.
            if ("00000000".equals(record.getTenantCode())) {
                record.setUserType(UserTypeEnum.COMMON_USER.getName());
            } else {
                record.setUserType(UserTypeEnum.COMPANY_USER.getName());
            }
        }
        ).collect(Collectors.toList());
        log.info("运营平台-形象定制-查询成功，reqBO:{}|{}", reqBO, page.getTotal());
        return BaseRspUtils.createSuccessRspList(collect, page.getTotal());
    }

    @Override
    public Rsp info(TdhCustomizeRecordQueryReqBO reqBO) {
        // The id in the query request is the primary key; every other filter field is ignored
        // here.
        TdhCustomizeRecord customizeRecord = tdhCustomizeRecordMapper.selectByPrimaryKey(reqBO.getId());
        if (customizeRecord == null) {
            log.error("运营平台-形象定制-明细查询-未查询到记录，id:{}", reqBO.getId());
            return BaseRspUtils.createErrorRsp("未查询到记录");
        }
        Rsp rsp = nbchatUserApi.getUserInfo(customizeRecord.getUserId());
        // Unlike list, detail fails as a whole when the user cannot be resolved, since phone and
        // name are part of the answer.
        if (!rsp.isSuccess() || rsp.getData() == null) {
            log.error("运营平台-形象定制-明细查询-查询用户信息失败，userId:{}|{}", customizeRecord.getUserId(), rsp.getRspDesc());
            return BaseRspUtils.createErrorRsp("查询用户信息失败");
        }
        NbchatUserInfo userInfo = (NbchatUserInfo) rsp.getData();
        TdhCustomizeRecordQueryRspBO rspBO = new TdhCustomizeRecordQueryRspBO();
        BeanUtils.copyProperties(customizeRecord, rspBO);
        rspBO.setPhone(userInfo.getPhone());
        rspBO.setName(userInfo.getName());
        // The company name comes from a separate tenant-name lookup keyed by the record's tenant
        // code, and is filled only on this detail path.
        rspBO.setCompanyName(nameMapper.queryTenantNameByCode(customizeRecord.getTenantCode()));
        if ("00000000".equals(customizeRecord.getTenantCode())) {
            rspBO.setUserType(UserTypeEnum.COMMON_USER.getName());
        } else {
            rspBO.setUserType(UserTypeEnum.COMPANY_USER.getName());
        }
        log.info("运营平台-形象定制-明细查询成功，reqBO:{}|{}", reqBO, rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    @MethodParamVerifyEnable
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp priceChange(TdhCustomizeRecordPriceChangeReqBO request) {
        // The check is made on intValue(), so a fractional price below 1 (for example 0.99, which
        // truncates to 0) is rejected as invalid.
        if (request.getOrderPrice().intValue() <= 0) {
            log.warn("运营平台-形象定制-订单改价失败，价格不合法，request:{}", request);
            return BaseRspUtils.createErrorRsp("价格不合法");
        }
        //查询定制记录 确定类型
        TdhCustomizeRecord tdhCustomizeRecord = tdhCustomizeRecordMapper.findByOrderNo(request.getOrderNo());
        TdhCustomizeRecord entity = new TdhCustomizeRecord();
        BeanUtils.copyProperties(request, entity);
        // 重新生成订单号
        String orderNo = IdWorker.nextAutoIdStr();
        entity.setOrderNo(orderNo);
        //更新订单号
        int update = tdhCustomizeRecordMapper.updateByOrderNo(entity, request.getOrderNo());
        if (update <= 0) {
            log.error("运营平台-形象定制-订单改价失败，request:{}|{}", request, entity);
            return BaseRspUtils.createErrorRsp("订单改价失败");
        }
        // Voice orders keep their link in the virtual anchor table and every other type in the
        // virtual human table. The linked row is still found by the old order number, then updated
        // by its own id so that it points at the new one.
        if (CustomizeType.AUDIO.getCode().equals(tdhCustomizeRecord.getCustomizeType())) {
            TdhVirtualAnchor tdhVirtualAnchor = tdhVirtualAnchorMapper.findByOrderNoAndUserId(request.getOrderNo(), tdhCustomizeRecord.getUserId());
            TdhVirtualAnchor anchor = new TdhVirtualAnchor();
            anchor.setOrderNo(orderNo);
            anchor.setAnchorId(tdhVirtualAnchor.getAnchorId());
            tdhVirtualAnchorMapper.update(anchor);
        } else {
            TdhVirtualHuman tdhVirtualHuman = tdhVirtualHumanMapper.findByOrderNoAndUserId(request.getOrderNo(), tdhCustomizeRecord.getUserId());
            TdhVirtualHuman human = new TdhVirtualHuman();
            human.setOrderNo(orderNo);
            human.setTdhId(tdhVirtualHuman.getTdhId());
            tdhVirtualHumanMapper.update(human);
            
        }
        log.info("运营平台-形象定制-订单改价成功，request:{}|{}", request, entity);
        // 查询新生成的定制记录
        TdhCustomizeRecord newRecord = tdhCustomizeRecordMapper.findByOrderNo(orderNo);
        TdhCustomizeRecordQueryRspBO response = new TdhCustomizeRecordQueryRspBO();
        BeanUtils.copyProperties(newRecord, response);
        return BaseRspUtils.createSuccessRsp(response, "订单改价成功");
    }

    @MethodParamVerifyEnable
    @Override
    public Rsp modifyStatus(TdhCustomizeRecordModifyStatusReqBO request) {
        log.info("定制-修改状态，request:{}", request);
        /* ===== 0. 基础校验 ===== */
        if (!CustomizeTypeEnum.isExistCode(request.getCustomizeType())
                || !CustomizeStatusEnum.isExistCode(request.getCustomizeStatus())) {
            return BaseRspUtils.createErrorRsp("状态或类型不合法");
        }

        /* ===== 1. 更新主记录 ===== */
        TdhCustomizeRecord record = new TdhCustomizeRecord();
        BeanUtils.copyProperties(request, record);
        // The status change is written first. The record is then read again because the notice
        // needs the stored tenant, user and image, which the request does not carry.
        int rows = tdhCustomizeRecordMapper.updateByOrderNo(record, request.getOrderNo());
        if (rows < 1) {
            return BaseRspUtils.createErrorRsp("修改状态失败");
        }

        /* ===== 2. 业务数据 & 通知数据准备 ===== */
        TdhCustomizeRecord customizeRecord = tdhCustomizeRecordMapper.findByOrderNo(request.getOrderNo());
        NoticeBO noticeBO;
        if (CustomizeTypeEnum.isAudioType(request.getCustomizeType())) {
            noticeBO = handleAudioCustomize(request, customizeRecord);
        } else {
            noticeBO = handleHumanCustomize(request, customizeRecord);
        }

        /* ===== 3. 发送通知（对外异常不影响主流程） ===== */
        sendNoticeSilently(noticeBO);

        return BaseRspUtils.createSuccessRsp(null);
    }

    /* =====声音类型逻辑===== */
    private NoticeBO handleAudioCustomize(TdhCustomizeRecordModifyStatusReqBO req,
                                          TdhCustomizeRecord record) {
        // The status is always passed to the anchor. Extra fields depend on the target status:
        // review completed adds the voice id and demo URL, and cancel marks the anchor deleted.
        TdhVirtualAnchorQueryReqBO anchorReq = new TdhVirtualAnchorQueryReqBO();
        anchorReq.setOrderNo(req.getOrderNo());
        anchorReq.setCustomizeStatus(req.getCustomizeStatus());
        NoticeBO notice = baseNotice(record, NoticeBO.Type.AUDIO);

        // Only cancel and customize-completed set a notice action. For review-completed or any
        // other status the action stays null, so no notice is sent.
        if (CustomizeStatusEnum.REVIEW_COMPLETED.getCode().equals(req.getCustomizeStatus())) {
            anchorReq.setVolcId(req.getVolcId());
            anchorReq.setDemoUrl(req.getVoiceDemo());
        } else if (CustomizeStatusEnum.CANCEL.getCode().equals(req.getCustomizeStatus())) {
            anchorReq.setIsValid(EntityValidType.DELETE.getCode());
            notice.setAction(NoticeBO.Action.CANCEL);
        } else if (CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode().equals(req.getCustomizeStatus())) {
            notice.setAction(NoticeBO.Action.CUSTOM);
        }
        tdhAnchorBusiService.updateAnchor(anchorReq);

        return notice;
    }

    /* =====形象类型逻辑===== */
    private NoticeBO handleHumanCustomize(TdhCustomizeRecordModifyStatusReqBO req,
                                          TdhCustomizeRecord record) {
        TdhVirtualHumanReqBO humanReq = new TdhVirtualHumanReqBO();
        humanReq.setOrderNo(req.getOrderNo());
        humanReq.setCustomizeStatus(req.getCustomizeStatus());
        // The VIP flag is passed through for every status, not only the ones handled below.
        humanReq.setVipFlag(req.getVipFlag());
        NoticeBO notice = baseNotice(record, NoticeBO.Type.TDH);

        // On review completed the image from the request fills both the image and the thumbnail
        // fields. On customize completed the image already stored on the record is reused for
        // both.
        if (CustomizeStatusEnum.REVIEW_COMPLETED.getCode().equals(req.getCustomizeStatus())) {
            humanReq.setTdhImg(req.getTdhImg());
            humanReq.setTdhImgThu(req.getTdhImg());
        } else if (CustomizeStatusEnum.CANCEL.getCode().equals(req.getCustomizeStatus())) {
            humanReq.setIsValid(EntityValidType.DELETE.getCode());
            notice.setAction(NoticeBO.Action.CANCEL);
        } else if (CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode().equals(req.getCustomizeStatus())) {
            notice.setAction(NoticeBO.Action.CUSTOM);
            humanReq.setTdhImg(record.getTdhImg());
            humanReq.setTdhImgThu(record.getTdhImg());
        }
        tdhHumanBusiService.updateHuman(humanReq);

        return notice;
    }

    /* ===== 工具：公共通知体 ===== */
    private NoticeBO baseNotice(TdhCustomizeRecord record, NoticeBO.Type type) {
        // The tenant, order and user on the notice come from the stored record, not the request.
        // The action is left unset so the caller decides whether a notice goes out.
        NoticeBO n = new NoticeBO();
        n.setTenantCode(record.getTenantCode());
        n.setOrderId(record.getOrderNo());
        n.setUserId(record.getUserId());
        n.setType(type);
        return n;
    }

    /* ===== 工具：静默发送 ===== */
    private void sendNoticeSilently(NoticeBO noticeBO) {
        // A null notice or a null action means there is nothing to announce.
        if (noticeBO == null || noticeBO.getAction() == null){
            return; // 无需发送
        }
        // Any exception from the remote notice call is logged and swallowed, so the caller still
        // reports success.
        try {
            noticeApi.notice(noticeBO);
        } catch (Exception e) {
            log.error("通知发送失败, notice:{}", noticeBO, e);
        }
    }

    @Override
    public Rsp updateQc(TdhCustomizeQcUpdateReqBO request) {
        log.info("运营平台-形象/声音定制-质检状态更新，request:{}", request);
        // Only the QC fields and the audit fields are set on the entity, so the rest of the record
        // is left as it was, given that the mapper skips null fields.
        TdhCustomizeRecord entity = new TdhCustomizeRecord();
        entity.setOrderNo(request.getOrderNo());
        entity.setQcStatus(request.getQcStatus());
        entity.setQcDesc(request.getQcDesc());
        entity.setUpdateUser(request.get_userId());
        entity.setUpdateTime(new Date());
        // The QC time and the update time are both taken as now, each from its own Date call.
        entity.setQcTime(new Date());
        int update = tdhCustomizeRecordMapper.updateByOrderNo(entity, request.getOrderNo());
        if (update <= 0) {
            log.error("运营平台-形象/声音定制-质检状态更新失败，request:{}|{}", request, entity);
            return BaseRspUtils.createErrorRsp("质检状态更新失败");
        }
        // 增加质检模板使用次数
        if (CollectionUtils.isNotEmpty(request.getQcIds())) {
            tdhQualInspTempMapper.addUseCountByPrimaryKeys(request.getQcIds());
        }
        // The response data is the order number that was updated, and it does not change on this
        // path.
        return BaseRspUtils.createSuccessRsp(entity.getOrderNo(), "质检状态更新成功");
    }
}
