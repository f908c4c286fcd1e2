/*
 * Two assist kinds, each pairing a code string with a description. getByCode and getByDesc scan
 * the constants linearly and return null when nothing matches.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 辅助类型枚举
 */
public enum AssistType {
    EXPERIENCE("1", "免费体验会员"),

    GET_DI_DO("2", "获取算力点");


    private String code;

    private String desc;

    private AssistType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * 根据code获取枚举
     */
    public static AssistType getByCode(String code) {
        for (AssistType assistType : AssistType.values()) {
            // The constant's code is the receiver, so a null argument simply fails to match and
            // yields null rather than throwing.
            if (assistType.getCode().equals(code)) {
                return assistType;
            }
        }
        return null;
    }

    /**
     * 根据desc获取枚举
     */
    public static AssistType getByDesc(String desc) {
        for (AssistType assistType : AssistType.values()) {
            // Matching on the description needs the exact text, and a null argument returns null.
            if (assistType.getDesc().equals(desc)) {
                return assistType;
            }
        }
        return null;
    }
}
