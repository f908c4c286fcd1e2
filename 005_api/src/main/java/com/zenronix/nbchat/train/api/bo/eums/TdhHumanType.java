/*
 * Maps a stored numeric-string code to a digital-human rendering type and its type name. It can
 * look up a type by either code or name, and both lookups return null when nothing matches,
 * including for a null argument.
 */
package com.zenronix.nbchat.train.api.bo.eums;

public enum TdhHumanType {
    GIF("0", "2d_gif"),
    CUSTOM("1", "2.5d_mtk"),
    CUSTOM_PHOTO("2", "2d_mtk"),
    RAIN("3", "2.5d_wp"),
    CUSTOM2("4", "2.5d_mtk2");



    private String code;
    private String name;

    TdhHumanType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The setters change the single shared constant, so later getByCode or getByName calls match
     * the new value everywhere in the JVM.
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

    public static TdhHumanType getByCode(String code) {
        for (TdhHumanType type : TdhHumanType.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }

    public static TdhHumanType getByName(String name) {
        for (TdhHumanType type : TdhHumanType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
