package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 字体信息响应实体类
 * @className TdhFontBO
 */
@Data
public class TdhFontBO implements Serializable {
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
}
