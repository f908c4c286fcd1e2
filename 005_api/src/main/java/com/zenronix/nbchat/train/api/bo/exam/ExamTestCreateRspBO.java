/*
 * Exam paper handed to a learner, with identifiers, start time and questions grouped by type; its
 * testId is what a later ExamTestSubmitReqBO carries back.
 */
package com.zenronix.nbchat.train.api.bo.exam;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 考试试卷
 */
@Data
public class ExamTestCreateRspBO implements Serializable {

    private String tenantCode;
    private String userId;
    private String courseId;
    /**
     * 考试记录ID
     */
    private String testId;
    /**
     * 开始考试时间
     */
    private Date startTime;
    /**
     * 按题型分组的试题
     */
    private List<ExamTestPaper> testPapers;
}
