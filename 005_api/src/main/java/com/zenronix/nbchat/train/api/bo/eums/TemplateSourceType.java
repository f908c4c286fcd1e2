/*
 * Two template source values, each giving its text code through getCode and its label through
 * getName.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 模板来源（与 StateEnum.SOURCE 一致）：0 系统内置，1 自定义。
 */
public enum TemplateSourceType {
    SYSTEM_BUILT_IN("0", "系统内置"),
    /**
     * TdhAudioType and TdhVirtualHumanType also declare CUSTOM with code "1", so qualify it with
     * the enum name when several of them are imported.
     */
    CUSTOM("1", "自定义");

    private String code;
    private String name;

    TemplateSourceType(String code, String name) {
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
