/*
 * Pass and not-pass codes for learning records, each paired with a label.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 学习记录的通过状态：1 通过，0 未通过。
 */
public enum TrainCommonState {
    /**
     * PASS is declared first yet has code "1", so ordinal() is not the code; use getCode.
     */
    PASS("1", "通过"),
    NOT_PASS("0", "未通过");

    private String code;
    private String name;

    TrainCommonState(String code, String name) {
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
