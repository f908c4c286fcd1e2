/*
 * Payment-method codes for customization orders, with a helper that tests a raw code against the
 * professional-membership value.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 定制订单的支付方式（TdhCustomizeRecord.payType）。
 */
public enum CustomizePayType {
    GIFT("1", "兑换码赠送"),
    PROFESS("2", "专业会员免费定制");

    private String code;
    private String name;

    CustomizePayType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 是否为专业会员免费定制；null 返回 false。
     */
    public static boolean isProfess(String code) {
        // The check is exact: "2" gives true, while "1", " 2" or any other text gives false.
        return PROFESS.code.equals(code);
    }
}
