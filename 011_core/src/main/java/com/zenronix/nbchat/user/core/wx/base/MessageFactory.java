/*
 * Routes an incoming message context to the MessageHandler whose msgType matches the context's
 * message type. The handler map is filled once in the constructor from every MessageHandler bean
 * Spring injects, and each handle call then looks up and delegates.
 */
package com.zenronix.nbchat.user.core.wx.base;

import com.zenronix.nbchat.user.core.wx.base.api.MessageHandler;
import com.zenronix.nbchat.user.core.wx.context.WxExtMsgContext;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MessageFactory {

    private static final Logger log = LoggerFactory.getLogger(MessageFactory.class);

    protected final Map<String, MessageHandler> handlerMap = new HashMap<>();

    public MessageFactory(List<MessageHandler> messageHandlers) {
        this.initMsgTypeMap(messageHandlers);
    }

    private void initMsgTypeMap(List<MessageHandler> messageHandlers) {
        // Keys are msgType() values. If two handlers return the same type, HashMap.put keeps the
        // one that comes later in the list.
        messageHandlers.forEach(messageHandler -> handlerMap.put(messageHandler.msgType(), messageHandler));
    }

    protected MessageHandler getMessageHandler(String msgType) {
        return handlerMap.get(msgType);
    }


    public Rsp handle(WxExtMsgContext context) {
        MessageHandler messageHandler = getMessageHandler(context.getMsgType());
        // An unknown or unregistered type gives an error Rsp rather than an exception.
        if (messageHandler == null) {
            log.warn("未找到对应的消息类型处理器:{}",context);
            return BaseRspUtils.createErrorRsp("未找到对应的消息类型处理器");
        }
        return messageHandler.handle(context);
    }
}
