/*
 * Routes an incoming WeChat event context to the EventHandler registered for its event code. The
 * lookup table is built once, in the constructor, from every EventHandler bean that Spring
 * injects. An unknown code is logged and answered with an error Rsp rather than an exception.
 */
package com.zenronix.nbchat.user.core.wx.event;

import com.zenronix.nbchat.user.core.wx.context.WxExtMsgContext;
import com.zenronix.nbchat.user.core.wx.event.api.EventHandler;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class EventFactory {


    private static final Logger log = LoggerFactory.getLogger(EventFactory.class);

    /**
     * Keyed by each handler's event() value; if two handlers return the same code, only the one
     * put last in list order is kept.
     */
    protected final Map<String, EventHandler> eventMap = new HashMap<>();

    public EventFactory(List<EventHandler> eventHandlers) {
        initEventMap(eventHandlers);
    }

    /**
     * 按事件类型登记事件处理器
     **/
    private void initEventMap(List<EventHandler> eventHandlers) {
        eventHandlers.forEach(eventHandler ->eventMap.put(eventHandler.event(),eventHandler));
    }

    protected EventHandler getEventHandler(String event){
        return eventMap.get(event);
    }


    public Rsp handle(WxExtMsgContext context){
        EventHandler eventHandler = getEventHandler(context.getEvent());
        // Reached when no injected handler returned this event code from event().
        if (eventHandler == null){
            log.warn("\u672a\u627e\u5230\u5bf9\u5e94\u7684\u4e8b\u4ef6\u5904\u7406\u5668:{}",context);
            return BaseRspUtils.createErrorRsp("\u672a\u627e\u5230\u5bf9\u5e94\u7684\u4e8b\u4ef6\u5904\u7406\u5668");
        }
        return eventHandler.handle(context);
    }
}
