/*
 * Handles the scan event. It resolves the scanner's unionId, authenticates them as an
 * official-account PC user, caches the returned user info under the QR key built from the event
 * key, upserts the local WeChat user record for the openId, and replies with a fixed login text.
 * These steps run, in that order, only when authentication succeeds. A missing unionId or a failed
 * authentication returns an error Rsp with an empty message and touches neither the cache nor the
 * database.
 */
package com.zenronix.nbchat.user.core.wx.event.handler;

import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.utils.RedisKeyUtils;
import com.zenronix.nbchat.user.core.busi.WxUserService;
import com.zenronix.nbchat.user.core.enmus.WxChannelEnum;
import com.zenronix.nbchat.user.core.enmus.WxEventEnum;
import com.zenronix.nbchat.user.core.wx.WxAuthHelper;
import com.zenronix.nbchat.user.core.wx.context.WxExtMsgContext;
import com.zenronix.nbchat.user.core.wx.context.WxMsgBaseContext;
import com.zenronix.nbchat.user.core.wx.context.WxTextMsgContext;
import com.zenronix.nbchat.user.core.wx.event.api.EventHandler;
import com.zenronix.nbchat.user.mapper.po.WxUserPO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ScanEventHandler implements EventHandler {


    private static final Logger log = LoggerFactory.getLogger(ScanEventHandler.class);

    @Resource
    WxAuthHelper wxAuthHelper;
    @Resource
    NbchatUserApi nbchatUserApi;

    /**
     * Constructor-injected, unlike the field-injected helpers above.
     */
    private final WxUserService wxUserService;

    public ScanEventHandler(WxUserService wxUserService) {
        this.wxUserService = wxUserService;
    }

    @Override
    public String event() {
        return WxEventEnum.SCAN.getCode();
    }


    @Override
    public <T extends WxMsgBaseContext> Rsp<?> handle(T eventMsg) {
        log.info("\u5904\u7406\u626b\u7801\u4e8b\u4ef6:{}",eventMsg);
        String wxUserUnionId = wxAuthHelper.getWxUserUnionid(eventMsg.getFromUserName());
        if (StringUtils.isEmpty(wxUserUnionId)){
            log.error("\u83b7\u53d6unionId\u5931\u8d25:{}",eventMsg.getFromUserName());
            return BaseRspUtils.createErrorRsp("");
        }
        AuthUserReqBO auth = AuthUserReqBO.builder().authType(AuthType.WCHAT_PC_OFFICIAL.getCode())
                .loginClient(JoinTenantType.KE_JIAN_Bang.getName())
                .openId(eventMsg.getFromUserName())
                .unionId(wxUserUnionId)
                .build();
        Rsp<NbchatUserInfo> rsp = nbchatUserApi.authUser(auth);
        if (rsp.isSuccess()){
            // Same precondition as the subscribe handler: the context must be a WxExtMsgContext,
            // or the cast throws.
            WxExtMsgContext extMsgContext = (WxExtMsgContext) eventMsg;
            log.info("\u8ba4\u8bc1\u901a\u8fc7\uff0c\u8bbe\u7f6e\u7f13\u5b58:{}",extMsgContext);
            if (StringUtils.isNotEmpty(extMsgContext.getEventKey())) {
                // Unlike the subscribe handler, the event key is used as it is, with no prefix
                // stripped.
                String key = RedisKeyUtils.getQrcodeKey(extMsgContext.getEventKey());
                wxAuthHelper.saveQrInfoCache(key,null,rsp.getData());
            }

            // Runs after caching and before the reply is built, so an exception thrown here
            // propagates and no success reply is returned.
            updateWxUser(rsp.getData(), eventMsg.getFromUserName(),wxUserUnionId);

            //微信回调消息反馈用户
            WxTextMsgContext context = buildResponseContext(eventMsg,"\u767b\u5f55\u6210\u529f\uff01\n\n\u626b\u63cf\u4e0b\u65b9\u4e8c\u7ef4\u7801\n\u83b7\u53d61v1\u4e13\u5c5e\u5ba2\u670d");
            return BaseRspUtils.createSuccessRsp(context);
        }
        log.error("\u8ba4\u8bc1\u5931\u8d25:{}",rsp);
        return BaseRspUtils.createErrorRsp("");
    }


    /**
     * 根据 openId 查询微信用户记录，存在则更新渠道，不存在则新建记录
     *
     * @param userInfo 存储用户信息的对象
     * @param openId 用户的唯一标识
     * @param unionId 用户的联合身份标识
     */
    public void updateWxUser(NbchatUserInfo userInfo, String openId, String unionId) {
        // The lookup key is the openId; the unionId is used only when a new record is created.
        WxUserPO userPO = wxUserService.query(openId);
        if (ObjectUtils.isNotEmpty(userPO)) {
            // 已有记录：更新渠道和更新时间
            userPO.setChannel(WxChannelEnum.KEJIANBANG.getCode());
            userPO.setUpdatedTime(new Date());
            wxUserService.update(userPO);
        }
        else {
            // 无记录：新建微信用户记录
            WxUserPO po = new WxUserPO();
            po.setOpenId(openId);
            // Tenant and user ids come from the auth response, so userInfo must be non-null on
            // this path.
            po.setTenantCode(userInfo.getTenantCode());
            po.setChannel(WxChannelEnum.KEJIANBANG.getCode());
            po.setUserId(userInfo.getUserId());
            po.setUnionId(unionId);
            // New records set createdTime but leave updatedTime unset.
            po.setCreatedTime(new Date());
            wxUserService.save(po);
        }
    }


}
