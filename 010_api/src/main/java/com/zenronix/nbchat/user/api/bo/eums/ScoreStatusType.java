/*
 * Status codes stored on score-detail rows: 1 marks valid points and 3 marks points expired and
 * zeroed.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 算力点明细状态
 */
public enum ScoreStatusType {
    /**
     * 有效
     */
    VALID("1", "有效"),
    /**
     * 已过期，算力值清零
     */
    EXPIRED_ZERO("3", "过期清零");

    private final String code;
    private final String name;

    ScoreStatusType(String code, String name) {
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
