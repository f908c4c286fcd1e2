/*
 * Handles inbound text messages by answering each one with the same configured reply text, read
 * from WchatConfigProperties.getUserSendReplyContent.
 */
package com.zenronix.nbchat.user.core.wx.base.handler;

import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxBaseMsgTypeEnum;
import com.zenronix.nbchat.user.core.wx.base.api.MessageHandler;
import com.zenronix.nbchat.user.core.wx.context.WxMsgBaseContext;
import com.zenronix.nbchat.user.core.wx.context.WxTextMsgContext;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TextHandler implements MessageHandler {

    private static final Logger log = LoggerFactory.getLogger(TextHandler.class);

    @Resource
    WchatConfigProperties wchatConfigProperties;

    @Override
    public String msgType() {
        return WxBaseMsgTypeEnum.text.getCode();
    }

    @Override
    public <T extends WxMsgBaseContext> Rsp<?> handle(T eventMsg) {
        log.info("用户发送文字消息:{}", eventMsg);
        // buildResponseContext swaps sender and recipient, so the reply is addressed to the user
        // who sent the text. The content is whatever is configured and does not depend on the
        // incoming message.
        WxTextMsgContext wxTextMsgContext = buildResponseContext(eventMsg, wchatConfigProperties.getUserSendReplyContent());
        // Unlike the image, location, video and voice handlers, this success Rsp wraps a
        // WxTextMsgContext rather than an empty string.
        return BaseRspUtils.createSuccessRsp(wxTextMsgContext);
    }
}
