/*
 * Records that a user studied one catalog entry of a course and when that happened, one row per
 * visit.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户目录学习记录表实体
 */
@Data
public class NbchatTrainUserRecord implements Serializable {

    private static final long serialVersionUID = -725768980153161969L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 目录ID
     */
    private String catalogId;

    /**
     * 创建时间
     */
    private Date createTime;
}
