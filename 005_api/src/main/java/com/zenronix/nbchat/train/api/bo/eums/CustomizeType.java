/*
 * Declares the one voice customization type with its code and label.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 定制类型（TdhCustomizeRecord.customizeType）。声音定制的编码以 "audio" 开头（audio、audio2）。
 */
public enum CustomizeType {
    /**
     * An exact equals against getCode matches only "audio" and not "audio2", while a startsWith
     * check matches both.
     */
    AUDIO("audio", "声音定制");

    private String code;
    private String name;

    CustomizeType(String code, String name) {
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
