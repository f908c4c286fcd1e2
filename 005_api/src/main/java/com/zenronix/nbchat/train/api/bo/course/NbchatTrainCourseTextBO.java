package com.zenronix.nbchat.train.api.bo.course;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程资料文字内容
 */
@Data
public class NbchatTrainCourseTextBO implements Serializable {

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
