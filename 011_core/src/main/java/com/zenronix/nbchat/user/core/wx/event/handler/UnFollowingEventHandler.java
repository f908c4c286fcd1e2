/*
 * Handles the unsubscribe event by logging the context and returning a success Rsp with an empty
 * payload; no user record or cache is touched.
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
public class UnFollowingEventHandler implements EventHandler {


    private static final Logger log = LoggerFactory.getLogger(UnFollowingEventHandler.class);

    @Override
    public String event() {
        return WxEventEnum.UNSUBSCRIBE.getCode();
    }


    @Override
    public Rsp<?> handle(WxMsgBaseContext eventMsg) {
        log.info("\u7528\u6237\u53d6\u6d88\u5173\u6ce8:{}",eventMsg);
        return BaseRspUtils.createSuccessRsp("");
    }
}
