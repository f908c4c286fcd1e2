/*
 * Role codes for dialogue lines, with a reverse lookup from a code to its display name.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 场景对话中的角色编码（NbchatTrainSceneDialogue.role），与对话保存时写入的 "user"/"assistant" 一致。
 */
public enum RoleType {
    DEFAULT_USER("user", "用户"),
    DEFAULT_ASSISTANT("assistant", "助手");

    private String code;
    private String name;

    RoleType(String code, String name) {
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
     * 编码对应的名称，找不到时返回空字符串。
     */
    public static String getNameByCode(String code) {
        // Scans both constants in declaration order; the codes differ, so at most one can match.
        for (RoleType value : values()) {
            // The match is exact and case-sensitive: "user" yields 用户, but "User" or null falls
            // through to the empty string.
            if (value.code.equals(code)) {
                return value.name;
            }
        }
        return "";
    }
}
