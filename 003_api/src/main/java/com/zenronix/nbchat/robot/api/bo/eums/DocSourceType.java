/*
 * Document source kinds keyed by an Integer code rather than a string; MAJOR, with code 1, is the
 * only constant.
 */
package com.zenronix.nbchat.robot.api.bo.eums;

/**
 * 文档来源
 */
public enum DocSourceType {
    MAJOR(1, "专业域文档");

    private final Integer code;
    private final String name;

    DocSourceType(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
