/*
 * Classifies users as personal or company with string codes "0" and "1" and display names; this
 * enum only holds the codes and does not decide a type from a tenant.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 用户类型：租户 00000000 下为个人用户，其它租户为企业用户
 */
public enum UserTypeEnum {
    /**
     * 个人用户
     */
    COMMON_USER("0", "个人用户"),
    /**
     * 企业用户
     */
    COMPANY_USER("1", "企业用户");

    private final String code;
    private final String name;

    UserTypeEnum(String code, String name) {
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
