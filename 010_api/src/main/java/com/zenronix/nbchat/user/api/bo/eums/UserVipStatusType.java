/*
 * Enumerates membership states as string codes with descriptions; the text field is named desc and
 * read through getDesc, unlike the name field of the other enums, and no lookup by code exists.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 用户VIP状态；"1" 为有效（训练服务按 "1" 判断会员有效）
 */
public enum UserVipStatusType {
    /**
     * 免费用户（无会员）
     */
    FREE("0", "免费用户"),
    /**
     * 正常
     */
    NORMAL("1", "正常"),
    /**
     * 已过期
     */
    EXPIRED("2", "已过期");

    private final String code;
    private final String desc;

    UserVipStatusType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
