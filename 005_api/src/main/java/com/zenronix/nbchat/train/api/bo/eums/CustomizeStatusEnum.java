/*
 * Enumerates the stages of a customization order, from draft through order creation, payment,
 * review and completion to cancellation, keyed by the string codes "0" to "5".
 */
package com.zenronix.nbchat.train.api.bo.eums;

public enum CustomizeStatusEnum {
    DRAFT("0", "草稿"),
    ORDER_CREATE("1", "订单创建"),
    PAY_COMPLETED("2", "支付完成"),
    REVIEW_COMPLETED("3", "审核完成"),
    CUSTOMIZE_COMPLETED("4", "定制完成"),
    CANCEL("5", "取消");
    private String code;
    private String desc;


    CustomizeStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Uses an exact string match, so "3" gives true while "03", "6" and null give false.
     */
    public static Boolean isExistCode(String code) {
        for (CustomizeStatusEnum field : CustomizeStatusEnum.values()) {
            if (field.code.equals(code)) {
                return true;
            }
        }
        return false;
    }
    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
