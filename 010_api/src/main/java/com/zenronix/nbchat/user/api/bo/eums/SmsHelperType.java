/*
 * Pairs each SMS provider with the lowercase string code that identifies it and a display name;
 * callers compare codes themselves, as no lookup by code is provided here.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 短信服务类型，与 NbChatSmsHelper.type() 的返回值对应
 */
public enum SmsHelperType {
    /**
     * 阿里云短信
     */
    ALI("ali", "阿里云短信"),
    /**
     * 移通短信
     */
    ETONG("etong", "移通短信");

    private final String code;
    private final String name;

    SmsHelperType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
