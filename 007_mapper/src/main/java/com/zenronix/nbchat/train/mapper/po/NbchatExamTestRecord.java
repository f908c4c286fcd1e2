/*
 * Base row of one exam attempt: who took which paper in which course, the start and submit times,
 * and a Short score. queryType is a filter that queries set, not data about the attempt.
 * testPaperId is a String, while NbchatExamTestPaper keys papers by an Integer paperId, so values
 * passed between them need converting.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 考试记录表实体
 */
@Data
public class NbchatExamTestRecord implements Serializable {

    private static final long serialVersionUID = -164081294784889761L;

    /**
     * 考试记录ID
     */
    private String testId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 试卷ID
     */
    private String testPaperId;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 交卷时间
     */
    private Date endTime;

    /**
     * 得分
     */
    private Short score;

    /**
     * 查询类型(查询条件)
     */
    private String queryType;
}
