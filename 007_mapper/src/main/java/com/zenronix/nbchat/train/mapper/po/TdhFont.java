/*
 * Describes one font: an integer font ID, its name, family and full name, style, Chinese
 * renderings of the family and style, a font type, the URL of its WOFF2 file and a string validity
 * flag; Lombok @Data supplies the accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 字体表实体
 */
@Data
public class TdhFont implements Serializable {

    private static final long serialVersionUID = 1478514374775531210L;

    /**
     * 字体id
     */
    private Integer fontId;

    /**
     * 字体名称
     */
    private String fontName;

    /**
     * 字体家族名称
     */
    private String family;

    /**
     * 字体家族，中文
     */
    private String familyLang;

    /**
     * 字体全名
     */
    private String fullName;

    /**
     * 字体样式风格
     */
    private String style;

    /**
     * 字体样式风格，中文
     */
    private String styleLang;

    /**
     * 字体类型
     */
    private String fontType;

    /**
     * 字体url，woff2格式
     */
    private String woff2Url;

    /**
     * 是否有效
     */
    private String isValid;
}
