/*
 * Codes for the isShare filter when querying works, each paired with a display label.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 作品查询的分享类型（isShare）：0 查询全部（新记录默认未分享），1 查询分享，2 查询演示。
 */
public enum ShareType {
    DEFAULT_SHARE("0", "默认"),
    /**
     * IS_SHARE and ID_SHARE differ by one letter; IS_SHARE is "1" (shared) and ID_SHARE is "2"
     * (demo).
     */
    IS_SHARE("1", "分享"),
    ID_SHARE("2", "演示");

    private String code;
    private String name;

    ShareType(String code, String name) {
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
