/*
 * A user's video progress and like flag for one section of a course. viewProcess is an Integer
 * whose unit is not fixed here. isZan is a string flag, so callers compare text codes rather than
 * booleans.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户章节视频学习记录表实体
 */
@Data
public class NbchatTrainSectionsVideo implements Serializable {

    private static final long serialVersionUID = -4216476445816637649L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 章节ID
     */
    private String sectionId;

    /**
     * 是否点赞
     */
    private String isZan;

    /**
     * 观看进度
     */
    private Integer viewProcess;

    /**
     * 创建时间
     */
    private Date createTime;
}
