/*
 * Pairs a user with one training task, giving the task's Integer id and name for per-student
 * training listings.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 学员培训统计
 */
@Data
public class NbchatTrainStudentTrainingPO implements Serializable {

    private static final long serialVersionUID = 2671899145223216384L;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 培训任务ID
     */
    private Integer taskId;

    /**
     * 培训任务名称
     */
    private String taskName;
}
