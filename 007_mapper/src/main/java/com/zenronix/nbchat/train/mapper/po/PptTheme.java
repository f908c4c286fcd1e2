/*
 * Carries one PPT theme record between layers: Lombok's @Data generates getters, setters, equals,
 * hashCode and toString from every instance field, and the fixed serialVersionUID keeps serialized
 * copies compatible while the field list stays the same. Fields between the extension markers sit
 * apart from the commented theme columns that follow. Flags such as isValid, hot, vipFlag and star
 * are held as strings, not booleans or numbers, so callers compare them by text.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * PPT主题表(PptTheme)实体类
 */
@Data
public class PptTheme implements Serializable {

    ///////////////扩展字段start/////////////

    private String busiType;

    /**
     * Extension field with no comment of its own, held beside busiType and config and read or set
     * only through the Lombok accessors.
     */
    private String keyword;

    // 配置树
    private String config;

    ///////////////扩展字段end/////////////
    private static final long serialVersionUID = -57989793888105620L;

    /**
     * 主键ID
     */
    private String themeId;
    /**
     * 排序权重
     */
    private Integer orderIndex;
    /**
     * 主题名称
     */
    private String themeName;
    /**
     * 描述
     */
    private String themeDesc;
    /**
     * 主题分类
     */
    private String themeType;
    /**
     * 来源
     */
    private String themeSource;
    /**
     * 制作方式
     */
    private String composeType;
    /**
     * 场景
     */
    private String scene;
    /**
     * 风格
     */
    private String style;
    /**
     * 主题色
     */
    private String color;
    /**
     * 类目
     */
    private String category;
    /**
     * 优先级
     */
    private Integer priority;
    /**
     * 预览图地址
     */
    private String previewUrl;
    /**
     * 租户ID
     */
    private String tenantCode;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 最近操作时间
     */
    private Date updateTime;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 主题状态
     */
    private String themeState;
    /**
     * VIP扩展
     */
    private String vipFlag;
    /**
     * 定向类型
     */
    private String targetTenant;
    /**
     * 推荐星级数量
     */
    private String star;
    /**
     * 是否热门
     */
    private String hot;
    /**
     * 标签
     */
    private String tag;

}
