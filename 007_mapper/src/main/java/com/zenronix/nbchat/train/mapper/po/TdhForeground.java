/*
 * Describes one foreground object for digital-human videos, keyed by a string object ID and owned
 * by a tenant and user. It keeps display and object names, category, tag, storage URL, format,
 * source, state, validity and loop flags, a configuration string, and thumbnail and preview URLs.
 * Duration and order index are its only numeric fields, and createTime is its only timestamp.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 数字人前景表实体
 */
@Data
public class TdhForeground implements Serializable {

    private static final long serialVersionUID = -2437688108886785993L;

    /**
     * 主键
     */
    private String objectId;

    /**
     * 所属租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 名称
     */
    private String name;

    /**
     * 对象名称
     */
    private String objectName;

    /**
     * 分类
     */
    private String category;

    /**
     * 对象存储链接
     */
    private String objectUrl;

    /**
     * 格式
     */
    private String objectType;

    /**
     * 来源
     */
    private String objectSource;

    /**
     * 状态
     */
    private String tpState;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 标签
     */
    private String tag;

    /**
     * 是否循环
     */
    private String sloop;

    /**
     * 配置
     */
    private String objectConfig;

    /**
     * 缩略图
     */
    private String thumbnail;

    /**
     * 预览地址
     */
    private String previewUrl;

    /**
     * 时长
     */
    private Integer duration;

    /**
     * 排序
     */
    private Integer orderIndex;

    /**
     * 创建时间
     */
    private Date createTime;
}
