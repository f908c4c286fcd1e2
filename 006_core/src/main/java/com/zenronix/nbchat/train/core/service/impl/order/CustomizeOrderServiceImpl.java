/*
 * Creates and completes digital-human and voice customization orders. createOrder reads the user's
 * VIP data and works out a price from the request, the tenant's custom config or the SKU. It may
 * switch the type to a gray variant, creates the human or anchor, and inserts an unpaid record
 * keyed by a new order number. updateRights and freeCustomize later mark that record paid and
 * completed through handle, setting the validity window and pay type. updateRights first deducts
 * rights or redeems an exchange code; freeCustomize first checks the VIP level.
 */
package com.zenronix.nbchat.train.core.service.impl.order;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson2.JSON;
import com.zenronix.nbchat.admin.api.SysTenantManagementApi;
import com.zenronix.nbchat.admin.api.bo.SysTenantManagementReqBO;
import com.zenronix.nbchat.admin.api.bo.eum.OrderStatusEnum;
import com.zenronix.nbchat.train.api.CustomizeOrderApi;
import com.zenronix.nbchat.train.api.bo.eums.CustomizePayType;
import com.zenronix.nbchat.train.api.bo.eums.CustomizeStatusEnum;
import com.zenronix.nbchat.train.api.bo.eums.VipFlagType;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordModifyStatusReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhCustomizeRecordOperationsApi;
import com.zenronix.nbchat.train.core.busi.TdhAnchorBusiService;
import com.zenronix.nbchat.train.core.busi.TdhHumanBusiService;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.SysUserGrayRelMapper;
import com.zenronix.nbchat.train.mapper.TdhCustomizeRecordMapper;
import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecord;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualAnchor;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;
import com.zenronix.nbchat.user.api.NoticeApi;
import com.zenronix.nbchat.user.api.UserVipApi;
import com.zenronix.nbchat.user.api.UserVipRightsApi;
import com.zenronix.nbchat.user.api.bo.eums.CustomizeTypeEnum;
import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.api.bo.notice.NoticeBO;
import com.zenronix.nbchat.user.api.bo.vip.NbchatUserVipRightsBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomizeOrderServiceImpl implements CustomizeOrderApi {

    private static final Logger log = LoggerFactory.getLogger(CustomizeOrderServiceImpl.class);

    /**
     * The rights service is called with a 3000 ms timeout; the other remote services below allow
     * 100000 ms.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}",
            group = "${nicc-dc-config.dubbo-provider.group}",
            timeout = 3000)
    private UserVipRightsApi userVipRightsApi;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}",
            group = "${nicc-dc-config.dubbo-provider.group}",
            timeout = 100000)
    private NoticeApi noticeApi;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}",
            group = "${nicc-dc-config.dubbo-provider.group}",
            timeout = 100000)
    private UserVipApi userVipApi;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}",
            group = "${nicc-dc-config.dubbo-provider.group}",
            timeout = 100000)
    private SysTenantManagementApi sysTenantManagementApi;

    @Resource
    private NameMapper nameMapper;

    @Resource
    private TdhCustomizeRecordMapper tdhCustomizeRecordMapper;

    @Resource
    private SysUserGrayRelMapper sysUserGrayRelMapper;

    private final TdhHumanBusiService tdhHumanBusiService;

    private final TdhAnchorBusiService tdhAnchorBusiService;
    private final TdhCustomizeRecordOperationsApi tdhCustomizeRecordOperationsApi;

    public CustomizeOrderServiceImpl(TdhCustomizeRecordOperationsApi tdhCustomizeRecordOperationsApi,
                                      TdhHumanBusiService tdhHumanBusiService, TdhAnchorBusiService tdhAnchorBusiService) {
        this.tdhCustomizeRecordOperationsApi = tdhCustomizeRecordOperationsApi;
        this.tdhHumanBusiService = tdhHumanBusiService;
        this.tdhAnchorBusiService = tdhAnchorBusiService;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp createOrder(TdhCustomizeRecordQueryReqBO request) {
        log.info("创建订单:{}", request);
        setVipInfo(request);
        Integer salePrice = getPayPrice(request);
        buildCustomRecord(request, salePrice);
        saveCustomizeRecord(request);
        return BaseRspUtils.createSuccessRsp(request.getOrderNo());
    }

    /**
     * If the VIP lookup fails, the request is left untouched. If it succeeds with no data, the
     * user is stored as a common user in both vipType and vipTypeSub, and vipFlag stays unset.
     * Otherwise vipType and vipFlag both take the VIP type, and vipTypeSub takes the VIP version.
     */
    private void setVipInfo(TdhCustomizeRecordQueryReqBO request) {
        UserVipQueryReqBO req = new UserVipQueryReqBO();
        req.setTenantCode(request.getTenantCode());
        req.set_userId(request.getUserId());
        Rsp<UserVipBO> userVip = userVipApi.getUserVip(req);
        // 用户VIP信息
        if (userVip.isSuccess()) {
            if (userVip.getData() == null) {
                // 普通用户
                request.setVipType(VipFlagType.COMMON_USER.getCode());
                request.setVipTypeSub(VipFlagType.COMMON_USER.getCode());
            } else {
                request.setVipType(userVip.getData().getVipType());
                request.setVipTypeSub(userVip.getData().getVipVersion());
                request.setVipFlag(userVip.getData().getVipType());
            }
        }
    }

    /**
     * Price precedence: a non-null orderPrice on the request wins. Next comes the tenant's custom
     * config for any tenant code other than "00000000". The SKU sale price is the last resort.
     */
    public Integer getPayPrice(TdhCustomizeRecordQueryReqBO request) {
        if (ObjectUtils.isNotEmpty(request.getOrderPrice())) {
            return request.getOrderPrice();
        }
        // 获取租户自定义价格配置
        if (!"00000000".equals(request.getTenantCode())) {
            SysTenantManagementReqBO reqBO = SysTenantManagementReqBO.builder()
                    .targetTenantCode(request.getTenantCode())
                    .build();
            Rsp rsp = sysTenantManagementApi.queryCustomConfig(reqBO);
            if (rsp.isSuccess()) {
                JSONObject data = (JSONObject) rsp.getData();
                String customizeType = request.getCustomizeType();
                // Gray variant codes are mapped back to their base codes, so a variant looks up
                // the same price entry as its base type.
                if (CustomizeTypeEnum._25DMTK2.equalsCode(customizeType)) {
                    customizeType = CustomizeTypeEnum._25DMTK.getCode();
                }
                if (CustomizeTypeEnum._AUDIO2.equalsCode(customizeType)) {
                    customizeType = CustomizeTypeEnum._AUDIO.getCode();
                }
                // 未配置时回落到sku售价
                JSONObject custom = data == null ? null : data.getJSONObject("custom");
                JSONObject typeConfig = custom == null ? null : custom.getJSONObject(customizeType);
                Integer price = typeConfig == null ? null : typeConfig.getInteger("price");
                if (ObjectUtils.isNotEmpty(price)) {
                    return price;
                }
            }
        }
        return nameMapper.querySalePrice(request.getSkuId());
    }

    /**
     * This mutates the request in place so that saveCustomizeRecord can copy the result. It sets
     * the price, truncates the names, sets a fresh order number and the possibly switched type,
     * and sets the created human or anchor id.
     */
    public void buildCustomRecord(TdhCustomizeRecordQueryReqBO request, Integer salePrice) {
        request.setOrderPrice(salePrice);
        // 超过十个字符进行截取
        request.setTdhName(StringUtils.left(request.getTdhName(), 10));
        request.setVoiceName(StringUtils.left(request.getVoiceName(), 10));
        request.setOrderNo(IdWorker.nextAutoIdStr());
        // The gray switch runs before the branch below, so the human or anchor is created with the
        // final type.
        handleGrayTypeSwitch(request);
        // Any type whose code begins with the audio code creates a voice anchor; every other type
        // creates a digital human.
        if (request.getCustomizeType().startsWith(CustomizeTypeEnum._AUDIO.getCode())) {
            // 音频
            createAnchorIfNeeded(request);
        } else {
            // 数字人
            createHumanIfNeeded(request);
        }
    }

    /**
     * Only the audio and 2.5D base types are checked. A user or tenant with a gray relation for
     * the matching variant code is moved to that variant; all other types pass through unchanged.
     */
    private void handleGrayTypeSwitch(TdhCustomizeRecordQueryReqBO request) {
        if (CustomizeTypeEnum._AUDIO.equalsCode(request.getCustomizeType())) {
            // 灰度用户切换为AUDIO2
            if (isGrayUserOrTenant(request, CustomizeTypeEnum._AUDIO2.getCode())) {
                request.setCustomizeType(CustomizeTypeEnum._AUDIO2.getCode());
            }
        } else if (CustomizeTypeEnum._25DMTK.equalsCode(request.getCustomizeType())) {
            // 灰度用户切换为25DMTK2
            if (isGrayUserOrTenant(request, CustomizeTypeEnum._25DMTK2.getCode())) {
                request.setCustomizeType(CustomizeTypeEnum._25DMTK2.getCode());
            }
        }
    }

    private boolean isGrayUserOrTenant(TdhCustomizeRecordQueryReqBO request, String grayTypeCode) {
        // The mapper returns a count, and any positive count counts as gray membership for this
        // user, tenant and gray code.
        return sysUserGrayRelMapper.exists(request.getUserId(), request.getTenantCode(), grayTypeCode) > 0;
    }

    private void createAnchorIfNeeded(TdhCustomizeRecordQueryReqBO request) {
        // The anchor's voice value is kept as volcId on the request so that it is stored with the
        // record.
        TdhVirtualAnchor anchor = tdhAnchorBusiService.addAnchor(request);
        request.setVolcId(anchor.getVoice());
    }

    private void createHumanIfNeeded(TdhCustomizeRecordQueryReqBO request) {
        String type = request.getCustomizeType();
        // The string customize code is converted to the type expected by the human service, and
        // the returned tdhId is stored on the request.
        TdhVirtualHuman human = tdhHumanBusiService.createHuman(request, CustomizeTypeEnum.convertType(type));
        request.setTdhId(human.getTdhId());
    }

    public void saveCustomizeRecord(TdhCustomizeRecordQueryReqBO request) {
        TdhCustomizeRecord po = new TdhCustomizeRecord();
        // Properties with matching names are copied from the request. The fields below then
        // override or add what the copy cannot supply.
        BeanUtils.copyProperties(request, po);
        // The customize params object is stored as a JSON string column, serialized with
        // fastjson2.
        po.setCustomizeParamsString(JSON.toJSONString(request.getCustomizeParams()));
        po.setOrderStatus(OrderStatusEnum.UNPAID.getCode());
        po.setCustomizeStatus(CustomizeStatusEnum.ORDER_CREATE.getCode());
        po.setUpdateUser(request.getUserId());
        // The numeric type is derived from the code, which may be a gray variant after
        // handleGrayTypeSwitch.
        po.setType(CustomizeTypeEnum.getType(request.getCustomizeType()));
        tdhCustomizeRecordMapper.insertSelective(po);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp updateRights(NbchatUserVipRightsBO request) {
        log.info("更新用户VIP数字人权益:{}", request);
        if (StringUtils.isEmpty(request.getRightsType())) {
            return BaseRspUtils.createErrorRsp("权益类型不能为空");
        }
        Rsp rsp = userVipRightsApi.deductRights(request);
        if (!rsp.isSuccess()) {
            log.error("更新用户VIP权益失败:{}", request);
            return BaseRspUtils.createErrorRsp("订单处理失败，请联系客服");
        }
        request.setStartTime(new Date());
        // With an exchange code, the end date is now advanced by the code's SKU number through
        // DateAddDayOfYear. The code is then marked used and the pay type becomes gift. Without a
        // code, the order is valid for one year from now.
        if (StringUtils.isNotEmpty(request.getExCode())) {
            int skuNum = nameMapper.querySkuNum(request.getExCode());
            // 使用兑换码，订单有效期跟随兑换码
            request.setEndTime(DateTimeUtil.DateAddDayOfYear(skuNum));
            nameMapper.statusToUsed(request.getExCode());
            request.setPayType(CustomizePayType.GIFT.getCode());
        } else {
            // 直接支付，订单有效期默认1年
            request.setEndTime(DateTimeUtil.DateAddYear(1));
        }
        handle(request);
        return BaseRspUtils.createSuccessRsp("更新用户VIP权益成功");
    }

    @Override
    public Rsp freeCustomize(NbchatUserVipRightsBO request) {
        log.info("免费定制:{}", request);
        if (!request.getIsFreeExperience()) {
            UserVipQueryReqBO req = new UserVipQueryReqBO();
            req.setTenantCode(request.getTenantCode());
            req.set_userId(request.getUserId());
            Rsp<UserVipBO> userVip = userVipApi.getUserVip(req);
            // Rejected when the lookup fails, returns no VIP, or the VIP type is neither
            // professional nor professional max.
            if (!userVip.isSuccess() || userVip.getData() == null
                    || !vipHasRights(userVip.getData().getVipType())) {
                return BaseRspUtils.createErrorRsp("用户不是专业、Max会员，不享有该权益");
            }
            request.setStartTime(new Date());
            // A free customization stays valid only until the user's VIP membership ends.
            request.setEndTime(userVip.getData().getVipEnd());
            request.setVipFlag(VipFlagType.PROFESSIONAL_VIP.getCode());
            // extInfo is stored as a JSON string such as {"vipFlag":code}, where code is the
            // professional VIP code also set as vipFlag.
            JSONObject extInfo = new JSONObject();
            extInfo.put("vipFlag", VipFlagType.PROFESSIONAL_VIP.getCode());
            request.setExtInfo(extInfo.toString());
            request.setPayType(CustomizePayType.PROFESS.getCode());
        }
        handle(request);
        return BaseRspUtils.createSuccessRsp("免费定制成功");
    }

    /**
     * Only the professional and professional max VIP types qualify, so a null or any other type
     * returns false.
     */
    public boolean vipHasRights(String vipType) {
        return UserVipType.PROFESSIONAL.getCode().equals(vipType)
                || UserVipType.PROFESSIONAL_MAX.getCode().equals(vipType);
    }

    /**
     * The record is updated by order number to pay success and customize completed, carrying the
     * request's start and end times, extInfo and pay type. The same order is then passed to the
     * record operations API with the VIP flag and the customize code.
     */
    private void handle(NbchatUserVipRightsBO request) {
        TdhCustomizeRecord po = new TdhCustomizeRecord();
        po.setOrderNo(request.getOrderNo());
        po.setOrderStatus(OrderStatusEnum.PAY_SUCCESS.getCode());
        po.setCustomizeStatus(CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode());
        po.setStartTime(request.getStartTime());
        po.setEndTime(request.getEndTime());
        po.setExtInfo(request.getExtInfo());
        po.setPayType(request.getPayType());
        tdhCustomizeRecordMapper.updateOrderStatus(po);
        // 更新定制记录的状态
        TdhCustomizeRecordModifyStatusReqBO bo = new TdhCustomizeRecordModifyStatusReqBO();
        bo.setOrderNo(request.getOrderNo());
        bo.setVipFlag(request.getVipFlag());
        bo.setCustomizeStatus(CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode());
        // The request carries the numeric type, which is converted back to its string code for the
        // status call.
        String codeByType = CustomizeTypeEnum.getCodeByType(request.getCustomizeType());
        bo.setCustomizeType(codeByType);
        tdhCustomizeRecordOperationsApi.modifyStatus(bo);
        NoticeBO notice = new NoticeBO();
        notice.setUserId(request.getUserId());
        notice.setTenantCode(request.getTenantCode());
        notice.setType(NoticeBO.Type.TDH);
        notice.setAction(NoticeBO.Action.CUSTOM);
        notice.setOrderId(request.getOrderNo());
    }

}
