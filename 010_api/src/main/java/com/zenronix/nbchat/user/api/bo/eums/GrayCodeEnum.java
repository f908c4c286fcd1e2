/*
 * Gray-release switches, each with a code and a display name. getNameByCode scans them linearly by
 * exact code.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 灰度 枚举
 */
public enum GrayCodeEnum {
    AIPPT("aippt", "AI PPT"),
    TDH_ORDER("tdh_order", "数字人顺序推理"),
    /**
     * This code is the same string as CustomizeTypeEnum._25DMTK2's code.
     */
    TDH_MTK2("2.5d_mtk2", "推理数字人2.0"),
    PPT_AI_OCR("ppt_ai_ocr", "多模态识别图片"),
    ;
    private final String code;
    private final String name;

    GrayCodeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }


    /**
     * An unknown or null code returns an empty string rather than null.
     */
    public static String getNameByCode(String code) {
        for (GrayCodeEnum field : values()) {
            if(field.code.equals(code)) {
                return field.name;
            }
        }
        return "";
    }
}
