/*
 * Handles the template-message send-finished event by logging the context and returning a success
 * Rsp with an empty-string payload. It reads no fields and changes no state, so every such event
 * succeeds.
 */
package com.zenronix.nbchat.user.core.wx.event.handler;

import com.zenronix.nbchat.user.core.enmus.WxEventEnum;
import com.zenronix.nbchat.user.core.wx.context.WxMsgBaseContext;
import com.zenronix.nbchat.user.core.wx.event.api.EventHandler;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TemplateMsgEventHandler implements EventHandler {


    private static final Logger log = LoggerFactory.getLogger(TemplateMsgEventHandler.class);

    @Override
    public String event() {
        return WxEventEnum.TEMPLATESENDJOBFINISH.getCode();
    }


    @Override
    public <T extends WxMsgBaseContext> Rsp<?> handle(T eventMsg) {
        log.info("\u5904\u7406\u6a21\u7248\u6d88\u606f\u4e8b\u4ef6:{}",eventMsg);
        // Success is returned even though nothing is processed, so the dispatcher never reports an
        // error for this event.
        return BaseRspUtils.createSuccessRsp("");
    }
}
