/*
 * Lists the document parsing options, each pairing a short code with a readable label, and maps a
 * code back to its label.
 */
package com.zenronix.nbchat.robot.api.bo.eums;

/**
 * 文档解析方式
 */
public enum ResearchAnalysisParser {
    AUTO("auto", "自动识别,根据用户所选机器人"),

    CHATGPT("chatgpt", "使用chatgpt解析"),
    BD_CHAT("baidu", "使用百度文心一言解析"),
    FASTCHAT("fastchat", "使用fastchat工具"),
    API("api", "自定义api接口"),
    ALI_NLP("ali_nlp", "使用阿里nlp解析"),
    ALI_QW("ali_qw", "使用阿里灵积模型解析");


    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    /**
     * Constants are single shared instances, so this setter changes the code seen everywhere.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    ResearchAnalysisParser(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans every constant in declaration order; a null or unknown code returns an empty string,
     * never null.
     */
    public static String getNameByCode(String code) {
        for (ResearchAnalysisParser field : values()) {
            if (field.code.equals(code)) {
                return field.name;
            }
        }
        return "";
    }

}
