/*
 * Maps each kind of scheduled score task to a fixed string code and a Chinese display name;
 * nothing here converts a code back into a constant.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 算力点定时任务类型
 */
public enum ScoreTaskType {
    /**
     * 充值
     */
    RECHARGE("1", "充值"),
    /**
     * 退款
     */
    REFUND("2", "退款");

    private final String code;
    private final String name;

    ScoreTaskType(String code, String name) {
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
