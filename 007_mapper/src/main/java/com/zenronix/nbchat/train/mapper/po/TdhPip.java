/*
 * Holds one video record as plain mutable fields: ids for the video, tenant and user, its URL and
 * first-frame image, string codes for source, type, background tag, validity and sharing, and its
 * creation time and duration. Lombok supplies the accessors, and the class can be Java-serialized.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class TdhPip implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after recompiling, while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 619991458975989826L;

    /**
     * 视频id
     */
    private String pipId;

    /**
     * 数据来源类型,0100-LOCAL   0110-COS
     */
    private String sourceType;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 视频分类
     */
    private String category;

    /**
     * 视频名称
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
     * 视频首帧图
     */
    private String firstFrame;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 视频来源: 0-上传, 1-系统 2-标准数字人
     */
    private String pipSource;

    /**
     * 背景类型：0-无，1-视频，2-背景图，3-纯色
     */
    private String tag;

    /**
     * 时长
     */
    private Integer duration;

    /**
     * 是否分享/0-未分享/1-已分享
     */
    private String shareStatus;

}
