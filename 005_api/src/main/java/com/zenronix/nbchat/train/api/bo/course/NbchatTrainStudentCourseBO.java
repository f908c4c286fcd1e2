package com.zenronix.nbchat.train.api.bo.course;

import lombok.Data;

import java.io.Serializable;

/**
 * 学员档案-培训任务下的课程
 */
@Data
public class NbchatTrainStudentCourseBO implements Serializable {

    /**
     * 任务ID
     */
    private Integer taskId;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 考试得分
     */
    private Integer score;
    /**
     * 视频学时
     */
    private Double videoDuration;
}
