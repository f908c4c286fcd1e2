/*
 * Only the audit-rejected verify state is declared, with code "2"; other verifyState values have
 * no constant in this enum.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 视频任务审核状态（verifyState）。
 */
public enum VerifyStateEnum {
    NOT_PASS("2", "审核不通过");

    private String code;
    private String name;

    VerifyStateEnum(String code, String name) {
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
