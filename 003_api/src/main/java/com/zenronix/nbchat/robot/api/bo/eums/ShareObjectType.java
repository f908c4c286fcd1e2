/*
 * Kinds of shared object as string code and name pairs; MAJOR, with code "major", is the only
 * constant, read through getCode and getName.
 */
package com.zenronix.nbchat.robot.api.bo.eums;

/**
 * 分享内容类型
 */
public enum ShareObjectType {
    MAJOR("major", "专业域");

    private final String code;
    private final String name;

    ShareObjectType(String code, String name) {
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
