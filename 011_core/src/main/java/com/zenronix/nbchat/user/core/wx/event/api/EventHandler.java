/*
 * Contract for one WeChat event type: event() supplies the code used as the dispatch key, handle()
 * processes the message, and a shared helper builds a text reply.
 */
package com.zenronix.nbchat.user.core.wx.event.api;

import com.zenronix.nbchat.user.core.wx.context.WxMsgBaseContext;
import com.zenronix.nbchat.user.core.wx.context.WxTextMsgContext;
import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.Date;

/**
 * 事件处理操作实现器
 **/
public interface EventHandler {

    String event();

    <T extends WxMsgBaseContext> Rsp<?> handle(T eventMsg);


    default WxTextMsgContext buildResponseContext(WxMsgBaseContext eventMsg,String content){
        WxTextMsgContext context = new WxTextMsgContext();
        //回复消息，收发方需要对调
        context.setToUserName(eventMsg.getFromUserName());
        context.setFromUserName(eventMsg.getToUserName());
        context.setContent(content);
        context.setMsgType("text");
        // Creation time is the current epoch time in milliseconds, stored as a string.
        context.setCreateTime(String.valueOf(new Date().getTime()));
        return context;
    }
}
