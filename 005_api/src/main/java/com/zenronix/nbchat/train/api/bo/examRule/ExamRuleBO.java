/*
 * Saves a course's exam setup: total and per-type question counts, ordering mode, pass score,
 * training visibility and optional question content. Under the testNum rule, 25 is kept, while 12
 * (not a multiple of 5) and 60 (above 50) both become 10.
 */
package com.zenronix.nbchat.train.api.bo.examRule;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 保存课程考试配置请求
 */
@Data
public class ExamRuleBO extends BaseInfo implements Serializable {

    private String userId;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 试卷题目数量，5-50 且为 5 的倍数，否则取 10
     */
    private Integer testNum;
    /**
     * 单选题数量
     */
    private Integer single;
    /**
     * 多选题数量
     */
    private Integer multiple;
    /**
     * 判断题数量
     */
    private Integer trueOrFalse;
    /**
     * 出题方式 0 随机  1 顺序
     */
    private String testType;
    /**
     * 通过分数，默认 90
     */
    private String passingScore;
    /**
     * 是否在培训显示，默认 0
     */
    private String trainState;
    /**
     * 试题内容，不为空时一并保存试题
     */
    private String content;
}
