/*
 * Carries one course's entry in a top-five query response: identity, study and completion counts
 * and rank position, without the completion rate that the ranking response adds.
 */
package com.zenronix.nbchat.train.api.bo.report.course;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class TrainRpCourseTop5QueryRspBO extends BaseInfo implements Serializable {

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 课程名称
     */
    private String courseName;

    /**
     * 学习次数
     */
    private Integer studyCount;

    /**
     * 结训次数
     */
    private Integer studyEndCount;

    /**
     * 排行
     */
    private Integer topIndex;

}
