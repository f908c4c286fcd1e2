/*
 * Carries one PPT theme's attributes plus the paging fields inherited from BasePageInfo, so the
 * same object can describe a stored theme or a paged theme query. It holds data only, and Lombok
 * generates its accessors.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not the inherited
 * paging fields, because callSuper is left at its default.
 */
@Data
public class PPTThemeBO extends BasePageInfo implements Serializable {

    /**
     * Fixed, so serialized instances stay readable after fields are added or removed.
     */
    private static final long serialVersionUID = -57989793888105620L;

    private String keyword;

    private String themeId;

    /**
     * Primitive int, so an unset value reads as 0 rather than null, unlike priority, which is an
     * Integer.
     */
    private int orderIndex;

    private String themeName;

    private String themeDesc;

    /**
     * 主题类型
     * auto:自动主题
     * free：不限主题
     * 默认：不限主题
     */
    private String themeType;

    /**
     * 主题来源：blackberry 青橙内置；pz 掌控台内部资产
     */
    private String themeSource;

    /**
     * 主题配置信息（JSON格式存储主题样式、元素配置等）
     */
    private String config;

    /**
     * pptx:pptx，pptxandimage:图片PPT
     * 默认值pptx。
     */
    private String composeType;

    /**
     * 场景：
     * medical:医疗
     * technology:科技
     * campus:政务
     * general:通用
     * 默认：general
     */
    private String scene;

    /**
     * 风格：简约（Minimal）、商务（Business）、清新（Fresh）、创意（Creative）
     */
    private String style;

    /**
     * 配色：red、orange
     */
    private String color;

    /**
     * 类目：主要应用领域或内容分类
     */
    private String category;

    /**
     * 匹配优先级
     */
    private Integer priority;

    /**
     * 主题效果预览图（PPT效果展示图）URL
     */
    private String previewUrl;

    /**
     * 数据隔离：租户隔离归属
     */
    private String tenantCode;

    /**
     * 创建人用户ID
     */
    private String userId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 主题更新时间
     */
    private Date updateTime;

    /**
     * 是否启用：1启用，0禁用
     */
    private String isValid;

    /**
     * 状态（new：新增，published：已上架，categoryUpdated:类目更新，infoUpdated:基本信息更新，infoUpdatePublishing:待发布（基本信息），categoryUpdatePublishing:待发布（类目））
     */
    private String themeState;

    /**
     * vip等级(0:非vip,1:vip,2:svip)当为“0”时，表示普通用户
     */
    private String vipFlag;

    /**
     * 未选租户：001，指定租户：002 默认：001
     */
    private String targetTenant;

    /**
     * 是否星级：Y，N 默认：N
     */
    private String isStar;

    /**
     * 星级 ：1，2，3，4，5 默认：1
     */
    private String star;

    /**
     * 是否热门 Y，N默认：N
     */
    private String hot;

    /**
     * 标签名称（如：最新、热门等）
     */
    private String tag;

}
