package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 分析统计指标查询条件/结果
 */
@Data
public class NbchatTrainRpDayItemCondition implements Serializable {

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 课程名称
     */
    private String courseName;

    /**
     * 指标明细(JSON)
     */
    private String itemValues;

    /**
     * 人数
     */
    private String students;

    /**
     * 平均分
     */
    private String avgScore;

    /**
     * 人均课程数
     */
    private String avgCourse;

    /**
     * 人均学习数
     */
    private String avgStudent;

    /**
     * 人均场景实践数
     */
    private String avgDialogue;

    /**
     * 开始日期
     */
    private Date startDate;

    /**
     * 结束日期
     */
    private Date endDate;
}
