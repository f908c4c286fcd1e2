/*
 * Only the violation status of quality checks is declared, coded "2"; other qcStatus values have
 * no constant here.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 定制记录的质检状态（qcStatus）。
 */
public enum QCStateEnum {
    VIOLATION("2", "违规");

    private String code;
    private String name;

    QCStateEnum(String code, String name) {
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
