/*
 * Enumerates permission kinds, each pairing a numeric string code with a display label; codes run
 * from "0" to "3" in declaration order.
 */
package com.zenronix.nbchat.admin.api.bo.eum;

/**
 * 权限类型枚举
 */
public enum PermissionType {
    VIEW("0","可查看"),
    EDIT("1","可编辑"),
    ELECTIVE("2","选修"),
    REQUIRED("3","必修");

    private final String code;
    private final String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    private PermissionType(String code,String name) {
        this.code = code;
        this.name = name;
    }
}
