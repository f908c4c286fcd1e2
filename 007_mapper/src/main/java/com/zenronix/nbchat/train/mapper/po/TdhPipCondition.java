/*
 * Carries filter values for video lookups: the same fields as TdhPip except sourceType and
 * firstFrame, plus a target tenant code, an upload file type and a list of video types beside the
 * single pipType. Every field is an object type, so any filter left unset stays null.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates accessors, toString and value-based equals and hashCode across all seventeen
 * fields.
 */
@Data
public class TdhPipCondition implements Serializable {
    /**
     * 视频id
     */
    private String pipId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 目标租户编码
     */
    private String targetTenantCode;

    /**
     * 视频分类
     */
    private String category;

    /**
     * 视频名称（模糊查询）
     */
    private String name;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 视频类型
     */
    private String pipType;

    /**
     * 视频描述
     */
    private String pipDesc;

    /**
     * 视频地址
     */
    private String pipUrl;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 视频来源: 0-上传, 1-系统
     */
    private String pipSource;

    /**
     * 背景类型：0-无，1-视频，2-背景图，3-纯色
     */
    private String tag;

    /**
     * 上传类型：public 视频 image 图片
     */
    private String fileType;

    /**
     * 视频类型
     */
    private List<String> pipTypes;

    /**
     * 时长
     */
    private Integer duration;

    /**
     * 是否分享/0-未分享/1-已分享
     */
    private String shareStatus;
}
