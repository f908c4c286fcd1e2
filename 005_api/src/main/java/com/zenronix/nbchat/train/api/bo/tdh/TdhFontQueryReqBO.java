package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 字体信息查询请求入参实体类
 * @className TdhFontQueryReqBO
 */
@Data
public class TdhFontQueryReqBO extends BasePageInfo implements Serializable {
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
     * 字体样式风格
     */
    private String style;
    /**
     * 字体类型
     */
    private String fontType;

}
