/*
 * Order payment states as string code and name pairs: UNPAID carries code "0" and PAY_SUCCESS
 * carries code "1".
 */
package com.zenronix.nbchat.admin.api.bo.eum;

/**
 * 订单状态
 */
public enum OrderStatusEnum {
    UNPAID("0", "未支付"),
    PAY_SUCCESS("1", "支付成功");

    private final String code;
    private final String name;

    OrderStatusEnum(String code, String name) {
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
