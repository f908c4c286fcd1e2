/*
 * Lists the ways a user joins a tenant; name is the regSource or loginClient string clients send,
 * and code is its stored value.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 用户加入租户的方式；name 是客户端传入的注册来源/登录端标识（regSource、loginClient）
 */
public enum JoinTenantType {
    /**
     * 自主注册
     */
    REGIST("1", "regist"),
    /**
     * 课件帮
     */
    KE_JIAN_Bang("2", "kejianbang"),
    /**
     * 数字人小程序
     */
    TDH_MINI_APP("3", "tdh_mini_app");

    private final String code;
    private final String name;

    JoinTenantType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 按名称取编码，未知或为空时返回 null
     */
    public static String getCodeByName(String name) {
        // The lookup calls equals on the constant's own name, so a null argument falls through to
        // null without throwing; for example, "kejianbang" gives "2".
        for (JoinTenantType value : values()) {
            if (value.name.equals(name)) {
                return value.code;
            }
        }
        return null;
    }
}
