package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 背景信息
 */
@Data
public class TdhBackgroundQueryRspBO implements Serializable {

    /**
     * 来源类型，0：默认背景，1：用户背景
     */
    private String sourceType;
    /**
     * 背景id
     */
    private String objectId;
    /**
     * 所属租户编码
     */
    private String tenantCode;
    /**
     * 类型（背景）
     */
    private String category;
    /**
     * 背景名称
     */
    private String name;
    /**
     * 用户编码
     */
    private String userId;
    /**
     * 对象存储链接
     */
    private String objectUrl;
    /**
     * 对象大小
     */
    private String objectSize;
    /**
     * 背景格式
     */
    private String objectType;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 排序顺序
     */
    private Short orderIndex;
    /**
     * 来源
     */
    private String objectSource;
    /**
     * 是否可用 0-不可用 1-可用
     */
    private String isValid;
    /**
     * 第一帧图片路径
     */
    private String firstFrame;
}
