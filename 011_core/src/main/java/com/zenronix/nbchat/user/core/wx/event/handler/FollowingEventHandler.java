/*
 * Handles the subscribe event. It resolves the follower's unionId from their openId and
 * authenticates them as an official-account PC user. On success, if the event carries a QR scene
 * key, it caches the returned user info under that session's QR key, then replies with the
 * configured welcome text. A missing unionId or a failed authentication returns an error Rsp with
 * an empty message.
 */
package com.zenronix.nbchat.user.core.wx.event.handler;

import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.utils.RedisKeyUtils;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxEventEnum;
import com.zenronix.nbchat.user.core.wx.WxAuthHelper;
import com.zenronix.nbchat.user.core.wx.context.WxExtMsgContext;
import com.zenronix.nbchat.user.core.wx.context.WxMsgBaseContext;
import com.zenronix.nbchat.user.core.wx.context.WxTextMsgContext;
import com.zenronix.nbchat.user.core.wx.event.api.EventHandler;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FollowingEventHandler implements EventHandler {


    private static final Logger log = LoggerFactory.getLogger(FollowingEventHandler.class);

    @Resource
    WxAuthHelper wxAuthHelper;
    @Resource
    NbchatUserApi nbchatUserApi;
    @Resource
    WchatConfigProperties wchatConfigProperties;

    @Override
    public String event() {
        return WxEventEnum.SUBSCRIBE.getCode();
    }

    @Override
    public <T extends WxMsgBaseContext> Rsp<?> handle(T eventMsg) {
        log.info("\u5904\u7406\u8ba2\u9605\u4e8b\u4ef6:{}",eventMsg);
        // The sender name in the event is the follower's openId; it is used both for the unionId
        // lookup and in the auth request.
        String  wxUserUnionId = wxAuthHelper.getWxUserUnionid(eventMsg.getFromUserName());
        if (StringUtils.isEmpty(wxUserUnionId)){
            log.error("\u83b7\u53d6unionId\u5931\u8d25:{}",eventMsg.getFromUserName());
            return BaseRspUtils.createErrorRsp("");
        }
        AuthUserReqBO auth = AuthUserReqBO.builder().authType(AuthType.WCHAT_PC_OFFICIAL.getCode()).openId(eventMsg.getFromUserName()).unionId(wxUserUnionId).loginClient(JoinTenantType.KE_JIAN_Bang.getName()).build();
        Rsp<NbchatUserInfo> rsp = nbchatUserApi.authUser(auth);
        if (rsp.isSuccess()){
            // Assumes the context is a WxExtMsgContext, as EventFactory.handle passes; any other
            // subtype would make this cast throw ClassCastException.
            WxExtMsgContext extMsgContext = (WxExtMsgContext) eventMsg;
            log.info("\u8ba4\u8bc1\u901a\u8fc7\uff0c\u8bbe\u7f6e\u7f13\u5b58:{}",extMsgContext);
            if (StringUtils.isNotEmpty(extMsgContext.getEventKey())) {
                //去掉 qrscene_ 前缀得到会话标识
                String sessionKey = extMsgContext.getEventKey().replace("qrscene_","");
                String key = RedisKeyUtils.getQrcodeKey(sessionKey);
                wxAuthHelper.saveQrInfoCache(key,null,rsp.getData());
            }
            //回复关注欢迎消息
            WxTextMsgContext context = buildResponseContext(eventMsg,wchatConfigProperties.getFollowingContent());
            return BaseRspUtils.createSuccessRsp(context);
        }
        log.error("\u8ba4\u8bc1\u5931\u8d25:{}",rsp);
        return BaseRspUtils.createErrorRsp("");
    }
}
