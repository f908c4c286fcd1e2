/*
 * Declares one business code whose code string equals the constant's own name.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 调用方资源的业务编码（bizCode）。
 */
public enum OuterResourceBizCode {
    /**
     * Because the code matches name(), valueOf(getCode()) returns this same constant.
     */
    tdh_creation("tdh_creation", "数字人创作");

    private String code;
    private String name;

    OuterResourceBizCode(String code, String name) {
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
