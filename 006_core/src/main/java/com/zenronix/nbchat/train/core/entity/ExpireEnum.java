package com.zenronix.nbchat.train.core.entity;

/**
 * 定制是否过期: "1" 已过期, "0" 未过期 (the response BOs default isExpire to "0").
 */
public enum ExpireEnum {
    yes("1", "已过期"),
    no("0", "未过期");

    private final String code;
    private final String name;

    ExpireEnum(String code, String name) {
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
