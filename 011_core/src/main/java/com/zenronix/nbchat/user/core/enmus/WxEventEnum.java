/*
 * Lists WeChat official-account event types by code. SCAN and TEMPLATESENDJOBFINISH use uppercase
 * codes, while the subscribe codes are lowercase, so matching with equals needs the exact case
 * shown.
 */
package com.zenronix.nbchat.user.core.enmus;

/**
 * 公众号事件类型
 *
 */
public enum WxEventEnum {

    SUBSCRIBE("subscribe", "订阅事件"),
    UNSUBSCRIBE("unsubscribe", "取消订阅事件"),
    SCAN("SCAN", "已订阅且扫码成功"),
    TEMPLATESENDJOBFINISH("TEMPLATESENDJOBFINISH", "模版消息事件"),
    ;

    private final String code;
    private final String desc;

    WxEventEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
