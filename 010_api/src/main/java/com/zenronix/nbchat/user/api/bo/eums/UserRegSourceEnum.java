/*
 * Names the client through which a user registered, keyed by string code; no lookup from code is
 * provided, so callers compare getCode results themselves.
 */
package com.zenronix.nbchat.user.api.bo.eums;

public enum UserRegSourceEnum {
    /**
     * 微信小程序
     */
    WECHAT_MINI_PROGRAM("1", "微信小程序"),
    /**
     * web端
     */
    WEB_CLIENT("0", "web端"),
    /**
     * pc客户端
     */
    PC_CLIENT("4", "pc客户端");

    private final String code;
    private final String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    UserRegSourceEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

}
