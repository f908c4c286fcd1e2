/*
 * PPT types, each with a lowercase string code and a display label. fromCode maps an incoming code
 * back to its constant.
 */
package com.zenronix.nbchat.train.api.tdh.enums;

/**
 * 智能匹配的PPT类型。
 */
public enum PptTypeEnum {
    HTML("html", "HTML PPT"),
    PLATFORM("platform", "平台PPT"),
    UPLOAD("upload", "上传PPT");

    private String code;
    private String description;

    PptTypeEnum(String code, String description) {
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
     * 按编码取类型，不支持的编码抛出 IllegalArgumentException。
     */
    public static PptTypeEnum fromCode(String code) {
        for (PptTypeEnum value : values()) {
            // value.code is never null, so a null argument matches nothing and reaches the
            // exception. Matching is case-sensitive, so "HTML" fails.
            if (value.code.equals(code)) {
                return value;
            }
        }
        throw new IllegalArgumentException("不支持的PPT类型: " + code);
    }
}
