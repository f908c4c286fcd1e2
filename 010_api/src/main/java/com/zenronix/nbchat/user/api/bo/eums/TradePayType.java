/*
 * Names who pays for a score trade with a string code and display name; codes are plain strings,
 * so "0" and "1" must match exactly, with no trimming or lookup here.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 算力点支付方式；企业支付的 code 与租户支付类型 "0" 相同
 */
public enum TradePayType {
    /**
     * 企业支付（扣租户账户）
     */
    ENTERPRISE("0", "企业支付"),
    /**
     * 个人支付
     */
    PERSONAL("1", "个人支付");

    private final String code;
    private final String name;

    TradePayType(String code, String name) {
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
