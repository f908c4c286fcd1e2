/*
 * Lists speech providers, each with a string code, a Chinese display name and the voice used when
 * none is chosen, and resolves a code to either of those values by a linear scan.
 */
package com.zenronix.nbchat.train.api.bo.eums;

public enum AnchorType {
    COSYVOICE("cosyVoice", "cosyVoice定制音频","") ,
    ALI("ali", "阿里云","aixia"),
    MOBVOI("mobovi", "出门问问","cissy_meet"),
    VOLCENGINE("volcengine", "火山引擎","BV407_V2_streaming"),
    PRIVATE("private", "私有化模型","sambert_zh_multisp_girl"),
    MODELSCOPE("modelscope", "自建模型","sambert_zh_multisp_girl");
    private String code;
    private String name;
    private String defaultVoice;

    AnchorType(String code, String name, String defaultVoice) {
        this.code = code;
        this.name = name;
        this.defaultVoice = defaultVoice;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDefaultVoice() {
        return defaultVoice;
    }

    /**
     * Returns "" for an unknown or null code; COSYVOICE also has "" as its default voice, so
     * getDefaultVoiceByCode("cosyVoice") cannot be told apart from a miss by its result alone.
     */
    public static String getDefaultVoiceByCode(String code){
        for (AnchorType value : AnchorType.values()) {
            if (value.code.equals(code)) {
                return value.defaultVoice;
            }
        }
        return "";
    }
    public static String getNameByCode(String code){
        for (AnchorType value : AnchorType.values()) {
            if (value.code.equals(code)) {
                return value.name;
            }
        }
        return "";
    }
}
