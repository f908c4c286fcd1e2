package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * Mirrors PptLayout's filterable fields but has no name, content, orderIndex, preview URL or
 * timestamps.
 */
@Data
public class PptLayoutSelectCondition implements Serializable {
    private static final long serialVersionUID = -61491612591333150L;

    private String  composeType;      //组合类型：mix-混合；separate-分离
    private String  layoutId;         //母版版式ID
    private String  themeId;          //所属母版ID
    private String  layoutType;       //版式类型：1 封面，2 目录/索引，3章节页，4正文页，5封底页
    private String  layoutSource;     //4个色系为ppt其余为图片
    private Integer layoutCount;      //版式对应布局的数量
    private String  color;            //主色
    private String  category;         //行业
    /**
     * Primitive int, so this criterion can never be left unset and defaults to 0, unlike the
     * nullable fields.
     */
    private int     sort;             //排序
    private String  isAdaptive;       //是否版式适配 1.自适应，0.不支持
    private String  isImage;          //是否支持图片 1.是，0.否
    private String  imageNum;         //支持的图片数量
    private String  tenantCode;       //租户
    private String  userId;           //用户ID
    private String  isValid;          //是否有效 1.是，0.否
    private String  isDefault;        //是否默认添加 1.是，0.否
    private String  themeState;       //对应母版状态：1 表示有效母版；0 表示无效母版
    private String  vipFlag;          //vip标志：0表示免费；1表示vip
}
