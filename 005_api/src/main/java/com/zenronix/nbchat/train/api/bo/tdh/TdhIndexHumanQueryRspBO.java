package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 首页数字人：首页模板（数字人类型）及其数字人信息和收藏状态
 */
@Data
public class TdhIndexHumanQueryRspBO implements Serializable {

    /**
     * 模板id
     */
    private String tplId;
    /**
     * 模板id
     */
    private String newTplId;
    /**
     * 租户码
     */
    private String tenantCode;
    /**
     * 模板名称
     */
    private String tplName;
    /**
     * 模板描述
     */
    private String tplDesc;
    /**
     * 模板配置
     */
    private String tplConfig;
    /**
     * 模板内容
     */
    private String tplContent;
    /**
     * 模板类型
     */
    private String tplType;
    /**
     * 模板分类
     */
    private String categoryCode;
    /**
     * 排序
     */
    private Integer orderIndex;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 尺寸
     */
    private String tplSize;
    /**
     * 状态
     */
    private String status;
    /**
     * 标签
     */
    private String tag;
    /**
     * 数字人ID，取自模板ID
     */
    private String tdhId;
    /**
     * 数字人信息
     */
    private TdhVirtualHumanQueryRspBO humanInfo;
    /**
     * 是否收藏 "true"/"false"
     */
    private String isFavorite;
    /**
     * 收藏时间
     */
    private Date favoriteTime;
}
