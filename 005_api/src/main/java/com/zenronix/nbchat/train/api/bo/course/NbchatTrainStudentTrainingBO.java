package com.zenronix.nbchat.train.api.bo.course;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 学员档案-已完成的培训任务
 */
@Data
public class NbchatTrainStudentTrainingBO implements Serializable {

    /**
     * 任务ID
     */
    private Integer taskId;
    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 课程列表
     */
    private List<NbchatTrainStudentCourseBO> courseList;
}
