/*
 * Links one training task to one course and records the course's position within the task, plus
 * three per-course requirement flags held as strings. Lombok generates the accessors, the builder
 * and both constructors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 培训任务课程关联
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class NbchatTrainTaskCourseRel implements Serializable {

    /**
     * Fixed serialization version; changing it stops instances serialized earlier from
     * deserializing.
     */
    private static final long serialVersionUID = -75186888758245534L;

    /**
     * 表ID
     */
    private Integer id;

    /**
     * 培训任务ID
     */
    private String taskId;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 课程名称
     */
    private String courseName;

    /**
     * 课程排序
     */
    private Integer orderIndex;

    /**
     * 是否需要学习视频
     */
    private String isStudyVideo;

    /**
     * 是否需要后测
     */
    private String isAfterTest;

    /**
     * 是否需要人机交互
     */
    private String isHumanMachine;

    /**
     * 创建时间
     */
    private Date createTime;

}
