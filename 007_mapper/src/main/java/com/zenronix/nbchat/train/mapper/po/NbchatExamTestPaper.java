/*
 * Exam rule for a course: the total question count, the per-type counts for single choice,
 * multiple choice and true/false, the generation mode and the pass mark. passingScore is a string,
 * so comparing it with a numeric score needs a parse. Nothing here checks that the per-type counts
 * add up to testNum.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程考试配置(试卷规则)表实体
 */
@Data
public class NbchatExamTestPaper implements Serializable {

    private static final long serialVersionUID = 337090630294628884L;

    /**
     * 试卷ID
     */
    private Integer paperId;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 及格分数
     */
    private String passingScore;

    /**
     * 考试题目数量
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
     * 出题方式
     */
    private String testType;

    /**
     * 是否在培训中显示 0-显示
     */
    private String trainState;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
