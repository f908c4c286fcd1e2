/*
 * Favorite states as string code and name pairs: UNFAVORITED carries code "0" and FAVORITED
 * carries "1", both read through getCode and getName.
 */
package com.zenronix.nbchat.admin.api.bo.eum;

/**
 * 收藏状态
 */
public enum StarType {
    UNFAVORITED("0", "未收藏"),
    FAVORITED("1", "已收藏");

    private final String code;
    private final String name;

    StarType(String code, String name) {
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
