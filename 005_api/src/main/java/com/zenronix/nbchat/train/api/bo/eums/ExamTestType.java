/*
 * Question-ordering modes for an exam paper, each pairing the stored testType code with a display
 * label.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 出题方式（试卷 testType）：0 随机，1 顺序。
 */
public enum ExamTestType {
    /**
     * Codes are strings, so compare them to a paper's testType with equals, not as numbers.
     */
    RANDOM("0", "随机"),
    ORDER("1", "顺序");

    private String code;
    private String name;

    ExamTestType(String code, String name) {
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
