/*
 * Assigns the two user lifecycle states numeric codes and display names; unlike the neighbouring
 * enums, code here is an Integer, so it matches integer status fields rather than strings.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 用户状态；状态 2 表示已正式注册（NbchatUserInfo.status 按 2 判断）
 */
public enum UserStatusType {
    /**
     * 待完善（微信注册，未绑定手机号/邀请码）
     */
    AWAIT_USER(1, "待完善用户"),
    /**
     * 正常用户
     */
    NORMAL_USER(2, "正常用户");

    private final Integer code;
    private final String name;

    UserStatusType(Integer code, String name) {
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
