/*
 * Serves voice and image customization orders: paged listing with violation masking and expiry
 * flags, single-order lookup, field update or cancellation, first-view time, and share status.
 * Every record lookup and update is keyed by order number plus user id through
 * TdhCustomizeRecordMapper. Updates touching the customized asset go to TdhAnchorBusiService for
 * audio orders and TdhHumanBusiService for the rest. Cancellation sends a notice through the
 * remote NoticeApi, and listing calls the remote NbchatUserApi for one tenant code to derive
 * expiry from the owner's VIP state.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.eums.CustomizePayType;
import com.zenronix.nbchat.train.api.bo.eums.CustomizeStatusEnum;
import com.zenronix.nbchat.train.api.bo.eums.CustomizeType;
import com.zenronix.nbchat.train.api.bo.eums.QCStateEnum;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordShareReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordShareRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordUpdateInfoReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhCustomizeRecordApi;
import com.zenronix.nbchat.train.core.busi.TdhAnchorBusiService;
import com.zenronix.nbchat.train.core.busi.TdhHumanBusiService;
import com.zenronix.nbchat.train.core.config.VerifyConfigProperties;
import com.zenronix.nbchat.train.core.entity.ExpireEnum;
import com.zenronix.nbchat.train.mapper.TdhCustomizeRecordMapper;
import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecord;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.NoticeApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.api.bo.notice.NoticeBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.dubbo.common.utils.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class TdhCustomizeRecordServiceImpl implements TdhCustomizeRecordApi {

    private final TdhCustomizeRecordMapper tdhCustomizeRecordMapper;

    private final TdhAnchorBusiService tdhAnchorBusiService;

    private final TdhHumanBusiService tdhHumanBusiService;

    private final VerifyConfigProperties verifyConfigProperties;


    /**
     * Remote notice service with a 100000 ms timeout, called only by updateInfo when an order is
     * cancelled.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}",
            group = "${nicc-dc-config.dubbo-provider.group}", timeout = 100000)
    private NoticeApi noticeApi;

    /**
     * Remote user service with a 10000 ms timeout, used only by orderList to read VIP info.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}",
            group = "${nicc-dc-config.dubbo-provider.group}",timeout = 10000)
    NbchatUserApi nbchatUserApi;

    public TdhCustomizeRecordServiceImpl(
            TdhCustomizeRecordMapper tdhCustomizeRecordMapper,
            TdhAnchorBusiService tdhAnchorBusiService,
            TdhHumanBusiService tdhHumanBusiService,
            VerifyConfigProperties verifyConfigProperties){
        this.tdhCustomizeRecordMapper = tdhCustomizeRecordMapper;
        this.tdhAnchorBusiService = tdhAnchorBusiService;
        this.tdhHumanBusiService = tdhHumanBusiService;
        this.verifyConfigProperties = verifyConfigProperties;
    }

    /**
     * Lists orders a page at a time, then adjusts each row for QC violation and expiry before
     * returning it with the page total.
     */
    @Override
    public RspList<TdhCustomizeRecordQueryRspBO> orderList(TdhCustomizeRecordQueryReqBO reqBO) {
        List<TdhCustomizeRecordQueryRspBO> result = new ArrayList<>();
        TdhCustomizeRecord customizeRecord = new TdhCustomizeRecord();
        // The request's filter fields are copied onto an entity that the mapper queries match on,
        // and isValid is forced to the normal code so deleted rows are excluded.
        BeanUtils.copyProperties(reqBO,customizeRecord);
        customizeRecord.setIsValid(EntityValidType.NORMAL.getCode());
        // PageHelper pages the next query run on this thread, so a mapper call must follow
        // immediately; its rows and total land in page, which is why the mapper return values are
        // ignored.
        Page<TdhCustomizeRecord> page = PageHelper.startPage(reqBO.getPage(),reqBO.getLimit());
        // Only the audio code selects the audio query; any other value, null included, runs the
        // video query.
        if (CustomizeType.AUDIO.getCode().equals(reqBO.getCustomizeType())) {
            tdhCustomizeRecordMapper.findListByAudio(customizeRecord);
        }else {
            tdhCustomizeRecordMapper.findListByVideo(customizeRecord);
        }
        // With no rows the result is an empty list, still carrying the page total.
        if (CollectionUtils.isEmpty(page)){
            return BaseRspUtils.createSuccessRspList(result,page.getTotal());
        }
        NiccCommonUtil.copyList(page.getResult(),result,TdhCustomizeRecordQueryRspBO.class);

        for (TdhCustomizeRecordQueryRspBO bo : result) {
            // Rows that failed QC have their image replaced by the configured vertical image and
            // their demo cleared, so the original content is not returned.
            if (QCStateEnum.VIOLATION.getCode().equals(bo.getQcStatus())) {
                bo.setTdhImg(verifyConfigProperties.getVertical());
                bo.setTdhDemo(null);
            }
            //计算是否过期
            if ("00000000".equals(reqBO.getTenantCode())) {
                // For this tenant, professional pay-type orders take expiry from the owner's VIP:
                // a professional VIP with status "1" is not expired, any other VIP type is
                // expired, and an unsuccessful lookup leaves the copied value. Any exception, such
                // as missing VIP info, is logged and leaves the row as copied.
                try {
                    if (CustomizePayType.isProfess(bo.getPayType())) {
                        Rsp<NbchatUserInfo> userInfo = nbchatUserApi.getUserInfo(bo.getUserId());
                        if (userInfo.isSuccess()) {
                            UserVipBO vipInfo = userInfo.getData().getVipInfo();
                            if (UserVipType.isProfessional(vipInfo.getVipType())) {
                                final String vipStatus = vipInfo.getVipStatus();
                                bo.setIsExpire(vipStatus.equals("1") ? ExpireEnum.no.getCode() : ExpireEnum.yes.getCode());
                            } else {
                                bo.setIsExpire(ExpireEnum.yes.getCode());
                            }
                        }
                    } else if (isExpire(bo.getEndTime())) {
                        bo.setIsExpire(ExpireEnum.yes.getCode());
                    }
                } catch (Exception e) {
                    log.error("获取用户信息异常: ", e);
                }
            } else if (isExpire(bo.getEndTime())) {
                bo.setIsExpire(ExpireEnum.yes.getCode());
            }
        }
        return BaseRspUtils.createSuccessRspList(result,page.getTotal());
    }

    /**
     * True only when a date is present and strictly before now, so a null end time never counts as
     * expired.
     */
    public boolean isExpire(Date date) {
        return ObjectUtils.isNotEmpty(date) && date.before(new Date());
    }

    /**
     * Looks up by order number and user id, so a caller only sees a record stored under that user;
     * a miss returns an error response.
     */
    @Override
    @MethodParamVerifyEnable
    public Rsp<TdhCustomizeRecordQueryRspBO> orderInfo(TdhCustomizeRecordQueryReqBO reqBO) {
        TdhCustomizeRecord customizeRecord = tdhCustomizeRecordMapper.findByOrderNoAndUserId(reqBO.getOrderNo(),reqBO.getUserId());
        if (customizeRecord==null){
            log.error("我的定制-形象定制-订单明细查询-未查询到记录，id:{}",reqBO.getId());
            return BaseRspUtils.createErrorRsp("未查询到记录");
        }
        TdhCustomizeRecordQueryRspBO rspBO = new TdhCustomizeRecordQueryRspBO();
        BeanUtils.copyProperties(customizeRecord,rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    /**
     * Updates an order's fields or cancels it, runs in one transaction rolled back on any
     * exception, and returns the record as read back after the update.
     */
    @Override
    @MethodParamVerifyEnable
    @Transactional(rollbackFor = Exception.class)
    public Rsp updateInfo(TdhCustomizeRecordUpdateInfoReqBO request) {
        TdhCustomizeRecord tdhCustomizeRecord = tdhCustomizeRecordMapper.findByOrderNoAndUserId(request.getOrderNo(),request.getUserId());
        if (tdhCustomizeRecord == null) {
            log.error("我的定制-形象定制-订单信息更新-未查询到记录，reqBO:{}",request);
            return BaseRspUtils.createErrorRsp("未查询到记录");
        }

        // Setting isValid to the delete code cancels the order, which is refused once
        // customization is completed.
        if (EntityValidType.DELETE.getCode().equals(request.getIsValid())&&
                CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode().equals(tdhCustomizeRecord.getCustomizeStatus())) {
            log.warn("我的定制-形象定制-订单信息更新-已完成的订单不能取消，reqBO:{}",request);
            return BaseRspUtils.createErrorRsp("已完成的订单不能取消");
        }

        // customizeType must be non-null here; only the name field matching the order kind is
        // kept, so an audio update cannot overwrite tdhName and others cannot overwrite voiceName.
        if (request.getCustomizeType().startsWith(CustomizeType.AUDIO.getCode())){
            request.setTdhName(null);
        }else {
            request.setVoiceName(null);
        }
        TdhCustomizeRecord customizeRecord = new TdhCustomizeRecord();
        BeanUtils.copyProperties(request,customizeRecord);
        // Zero affected rows is treated as failure and reported before any asset update or notice.
        int result = tdhCustomizeRecordMapper.updateByOrderNoAndUserId(customizeRecord);
        if (result <= 0) {
            log.error("我的定制-形象定制-订单信息更新失败，reqBO:{}|{}",request,result);
            return BaseRspUtils.createErrorRsp("更新失败");
        }
        NoticeBO noticeBO = new NoticeBO();
        noticeBO.setTenantCode(request.getTenantCode());
        // The asset update runs even without cancellation so the new name reaches the anchor; on
        // cancellation it also gets CANCEL status and the delete code, and the notice is filled
        // for an audio cancel.
        if (CustomizeType.AUDIO.getCode().equals(customizeRecord.getCustomizeType())){
            TdhVirtualAnchorQueryReqBO reqBO = new TdhVirtualAnchorQueryReqBO();
            reqBO.setOrderNo(request.getOrderNo());
            reqBO.setUserId(request.getUserId());
            reqBO.setName(request.getVoiceName());
            if (EntityValidType.DELETE.getCode().equals(request.getIsValid())) {
                reqBO.setCustomizeStatus(CustomizeStatusEnum.CANCEL.getCode());
                reqBO.setIsValid(EntityValidType.DELETE.getCode());
                noticeBO.setOrderId(request.getOrderNo());
                noticeBO.setUserId(request.getUserId());
                noticeBO.setType(NoticeBO.Type.AUDIO);
                noticeBO.setAction(NoticeBO.Action.CANCEL);
            }
            tdhAnchorBusiService.updateAnchor(reqBO);
            log.info("我的定制-声音定制-修改状态成功，request:{}|{}",request,customizeRecord);
        }else {
            // Same as the audio branch but for the human record and a TDH-type notice.
            TdhVirtualHumanReqBO reqBO = new TdhVirtualHumanReqBO();
            reqBO.setOrderNo(request.getOrderNo());
            reqBO.setUserId(request.getUserId());
            reqBO.setTdhName(request.getTdhName());
            if (EntityValidType.DELETE.getCode().equals(request.getIsValid())) {
                reqBO.setIsValid(EntityValidType.DELETE.getCode());
                reqBO.setCustomizeStatus(CustomizeStatusEnum.CANCEL.getCode());
                noticeBO.setOrderId(request.getOrderNo());
                noticeBO.setUserId(request.getUserId());
                noticeBO.setType(NoticeBO.Type.TDH);
                noticeBO.setAction(NoticeBO.Action.CANCEL);
            }
            tdhHumanBusiService.updateHuman(reqBO);
            log.info("我的定制-形象定制-修改状态成功，request:{}|{}",request,customizeRecord);
        }
        // Read back after both updates so the response reflects stored state.
        TdhCustomizeRecord record = tdhCustomizeRecordMapper.findByOrderNoAndUserId(request.getOrderNo(), request.getUserId());
        // 发送通知
        if (EntityValidType.DELETE.getCode().equals(request.getIsValid())) {
            // A failed notice is only logged, so the cancellation already written stays committed.
            try {
                noticeApi.notice(noticeBO);
            } catch (Exception e) {
                log.error("我的定制-形象定制-修改状态失败-发送通知失败，reqBO:{}|{}",request,e.getMessage());
            }
            // The returned copy shows CANCEL status; this sets only the in-memory record and is
            // not written here.
            record.setCustomizeStatus(CustomizeStatusEnum.CANCEL.getCode());
        }
        TdhCustomizeRecordQueryRspBO rspBO = new TdhCustomizeRecordQueryRspBO();
        BeanUtils.copyProperties(record, rspBO);
        log.info("我的定制-形象定制-订单信息更新成功，reqBO:{}|{}",request,result);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    /**
     * Delegates to the mapper and reports success whatever the number of rows affected.
     */
    @Override
    public Rsp updateFirstViewTime(TdhCustomizeRecordQueryReqBO request) {
        tdhCustomizeRecordMapper.updateViewTime(request.getOrderNo(), request.getUserId());
        return BaseRspUtils.createSuccessRsp(null);
    }

    /**
     * Changes whether a customized voice or image is shared, after confirming the order exists for
     * this user.
     */
    @Override
    public Rsp updateShare(TdhCustomizeRecordShareReqBO request) {
        TdhCustomizeRecord tdhCustomizeRecord = tdhCustomizeRecordMapper.findByOrderNoAndUserId(
                request.getOrderNo(), request.getUserId());
        if (tdhCustomizeRecord == null) {
            log.error("我的定制-形象定制-订单信息更新-未查询到记录，reqBO:{}",request);
            return BaseRspUtils.createErrorRsp("未查询到记录");
        }

        // Exact equality on the audio code; any other value, null included, updates the human
        // record.
        if (CustomizeType.AUDIO.getCode().equals(request.getCustomizeType())){
            TdhVirtualAnchorQueryReqBO reqBO = new TdhVirtualAnchorQueryReqBO();
            reqBO.setOrderNo(request.getOrderNo());
            reqBO.setUserId(request.getUserId());
            // The share status is stored as the anchor source field for voices and as the tdh
            // source field for images.
            reqBO.setAnchorSource(request.getShareStatus());
            tdhAnchorBusiService.updateAnchor(reqBO);
            log.info("我的定制-声音定制-修改租户共享成功，request:{}|{}",request,reqBO);
        }else {
            TdhVirtualHumanReqBO reqBO = new TdhVirtualHumanReqBO();
            reqBO.setOrderNo(request.getOrderNo());
            reqBO.setUserId(request.getUserId());
            reqBO.setTdhSource(request.getShareStatus());
            tdhHumanBusiService.updateHuman(reqBO);
            log.info("我的定制-形象定制-修改租户共享成功，request:{}|{}",request,reqBO);
        }
        // Built from the record read before the update, so only shareStatus is overlaid with the
        // new value.
        TdhCustomizeRecordShareRspBO rspBO = new TdhCustomizeRecordShareRspBO();
        BeanUtils.copyProperties(tdhCustomizeRecord, rspBO);
        rspBO.setShareStatus(request.getShareStatus());
        log.info("我的定制-形象定制-订单信息更新成功，reqBO:{}",rspBO);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }
}
