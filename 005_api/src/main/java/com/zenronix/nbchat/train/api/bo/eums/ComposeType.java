/*
 * Holds the compose-type code matched against a PPT theme's composeType; only the pptx value is
 * declared, so the image-PPT code has no constant here.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * PPT主题制作方式（PptTheme.composeType）：pptx 为 pptx 主题，pptxandimage 为图片PPT。
 */
public enum ComposeType {
    THEME("pptx", "pptx主题");

    private String code;
    private String name;

    ComposeType(String code, String name) {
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
