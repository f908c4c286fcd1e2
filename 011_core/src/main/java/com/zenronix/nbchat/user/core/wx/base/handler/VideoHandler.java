/*
 * Handles inbound video messages, registered with MessageFactory under the video code from
 * WxBaseMsgTypeEnum.
 */
package com.zenronix.nbchat.user.core.wx.base.handler;

import com.zenronix.nbchat.user.core.enmus.WxBaseMsgTypeEnum;
import com.zenronix.nbchat.user.core.wx.base.api.MessageHandler;
import com.zenronix.nbchat.user.core.wx.context.WxMsgBaseContext;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class VideoHandler implements MessageHandler {

    private static final Logger log = LoggerFactory.getLogger(VideoHandler.class);

    @Override
    public String msgType() {
        return WxBaseMsgTypeEnum.video.getCode();
    }

    @Override
    public <T extends WxMsgBaseContext> Rsp<?> handle(T eventMsg) {
        log.info("用户发送视频消息:{}", eventMsg);
        // Only logs the message. The success Rsp carries an empty string, so no reply content is
        // built for videos.
        return BaseRspUtils.createSuccessRsp("");
    }
}
