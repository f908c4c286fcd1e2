/*
 * Gender constants, each with a one-letter code and a Chinese label. getDescriptionByCode turns a
 * stored code into its label.
 */
package com.zenronix.nbchat.train.api.tdh.enums;

/**
 * 数字人性别（TdhVirtualHuman.gender：M 男，F 女）。
 */
public enum TdhGenderEnum {
    MALE("M", "男"),
    FEMALE("F", "女");

    private String code;
    private String description;

    TdhGenderEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 编码对应的描述，找不到时返回空字符串。
     */
    public static String getDescriptionByCode(String code) {
        for (TdhGenderEnum value : values()) {
            // The comparison is case-sensitive and tolerates a null argument, because code is on
            // the argument side. So "m" or null falls through to the default.
            if (value.code.equals(code)) {
                return value.description;
            }
        }
        return "";
    }
}
