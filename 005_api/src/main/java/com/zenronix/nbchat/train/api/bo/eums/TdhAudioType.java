/*
 * Holds the single objectSource code, "1", that marks background music as enterprise custom;
 * comparing a record's objectSource with it separates custom music from recommended music.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 运营平台配置背景音乐的类型（objectSource）：企业自定义，否则为系统推荐。
 */
public enum TdhAudioType {
    CUSTOM("1", "企业自定义");

    private String code;
    private String name;

    TdhAudioType(String code, String name) {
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
