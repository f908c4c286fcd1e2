/*
 * Contract for per-type message handlers that MessageFactory collects and selects by msgType, plus
 * a shared helper for building a plain-text reply.
 */
package com.zenronix.nbchat.user.core.wx.base.api;

import com.zenronix.nbchat.user.core.wx.context.WxMsgBaseContext;
import com.zenronix.nbchat.user.core.wx.context.WxTextMsgContext;
import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.Date;

//处理相关的消息
public interface MessageHandler {

    /**
     * 获取消息类型
     *
     * @return
     */
    public String msgType();

    /**
     * 处理消息
     * @param eventMsg
     * @return
     * @param <T>
     */
    public <T extends WxMsgBaseContext> Rsp<?> handle(T eventMsg);

    /**
     * Swaps the sender and recipient of the incoming message so the reply goes back to whoever
     * sent it. It stamps createTime with the current time in milliseconds since the epoch, as a
     * string.
     */
    default WxTextMsgContext buildResponseContext(WxMsgBaseContext eventMsg, String content) {
        WxTextMsgContext wxTextMsgContext = new WxTextMsgContext();
        wxTextMsgContext.setToUserName(eventMsg.getFromUserName());
        wxTextMsgContext.setFromUserName(eventMsg.getToUserName());
        wxTextMsgContext.setContent(content);
        wxTextMsgContext.setMsgType("text");
        wxTextMsgContext.setCreateTime(String.valueOf(new Date().getTime()));
        return wxTextMsgContext;
    }

}
