/*
 * Holds a course's material as a single text value keyed by courseId, with the time it last
 * changed.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程资料文本表实体
 */
@Data
public class NbchatTrainCourseText implements Serializable {

    private static final long serialVersionUID = -1465095695006445859L;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 课程资料文本内容
     */
    private String text;

    /**
     * 更新时间
     */
    private Date updateTime;
}
