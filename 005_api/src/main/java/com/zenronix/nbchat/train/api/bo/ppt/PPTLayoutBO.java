package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates the accessors, equals and hashCode over every field. sort is a primitive int,
 * so when unset it reads as 0, never null, unlike the Integer fields.
 */
@Data
public class PPTLayoutBO implements Serializable {

    /**
     * Keep this value fixed: changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = -61491612591333150L;

    /***组件标识**/
    private String composeType;
    /***模板标识**/
    private String layoutId;
    /***模板名称**/
    private String layoutName;
    /***主题ID**/
    private String themeId;
    /***模板类型**/
    private String layoutType;
    /***版式来源**/
    private String layoutSource;
    /***版式个数**/
    private Integer layoutCount;
    /***版式内容**/
    private String layoutContent;
    /***主题颜色**/
    private String color;
    /***版式分类**/
    private String category;
    /***版式排序**/
    private int sort;
    /***内容页开始**/
    private Integer orderIndex;
    /***自适应调整**/
    private String isAdaptive;
    /***是否有图(无默认不传)**/
    private String isImage;
    /***图片数量(有默认不传)**/
    private String imageNum;
    /*** 预览地址**/
    private String previewUrl;


    /**
     * 租户标识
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
     * 修改时间
     */
    private Date updateTime;
    /**
     * 是否有效：1-有效，0-无效
     */
    private String isValid;

    //是否默认主题模板 0/空 是用户自定义主题模板 1是全局，2是租户
    private String isDefault;

    /**
     * 主题模板状态 01 审批中  02 分享中
     */
    private String themeState;

    /**
     * vip标识
     */
    private String vipFlag;

    /**
     * 分享租户
     */
    private String targetTenant;



}
