/*
 * Source codes recorded when a virtual human is saved on the operations platform, each paired with
 * a label.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 运营平台保存数字人时的来源（tdhSource）：1 定制形象，2 卡通形象。
 */
public enum TdhVirtualHumanType {
    CUSTOM("1", "定制形象"),
    /**
     * The constant is named GIF, but its code "2" carries the cartoon image label.
     */
    GIF("2", "卡通形象");

    private String code;
    private String name;

    TdhVirtualHumanType(String code, String name) {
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
