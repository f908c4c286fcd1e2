/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these font fields;
 * every field is an object type, so any may stay null.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

/**
 * 字体查询条件
 */
@Data
public class TdhFontQueryCondition {

    /**
     * 字体id
     */
    private Integer fontId;

    /**
     * 字体名称
     */
    private String fontName;

    /**
     * 字体family
     */
    private String family;

    /**
     * 字体family国际化
     */
    private String familyLang;

    /**
     * Style is kept as a plain string and, like the other fields, stays null until set.
     */
    private String style;

    /**
     * 字体类型
     */
    private String fontType;

    /**
     * 是否有效
     */
    private String isValid;
}
