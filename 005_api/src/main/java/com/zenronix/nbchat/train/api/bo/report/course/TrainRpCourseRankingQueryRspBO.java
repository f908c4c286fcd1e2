/*
 * Carries one course's row in a ranking query response: course identity, study and completion
 * counts, completion rate and rank, with Lombok's @Data generating the accessors.
 */
package com.zenronix.nbchat.train.api.bo.report.course;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * Also inherits the fields of BaseInfo.
 */
@Data
public class TrainRpCourseRankingQueryRspBO extends BaseInfo implements Serializable {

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
     * 结训率
     */
    private Double studyEndRate;

    /**
     * 排行
     */
    private Integer topIndex;

}
