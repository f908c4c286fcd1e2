/*
 * Labels a membership purchase as monthly or annual using string codes "1" and "2" and display
 * names; this enum holds no rule for choosing between them.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 会员版本：购买 12 个周期及以上为年度版，否则为月度版
 */
public enum VipVersionEnum {
    /**
     * 月度版
     */
    MONTHLY("1", "月度版"),
    /**
     * 年度版
     */
    ANNUAL("2", "年度版");

    private final String code;
    private final String name;

    VipVersionEnum(String code, String name) {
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
