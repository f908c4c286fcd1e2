/*
 * Exam result for one learner and course: the score and pass mark as Doubles, plus each question
 * with its correct and chosen options.
 */
package com.zenronix.nbchat.train.api.bo.exam;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 考试结果
 */
@Data
public class ExamTestResultRspBO implements Serializable {

    private String userId;
    private String courseId;
    /**
     * 得分
     */
    private Double score;
    /**
     * 及格分
     */
    private Double passScore;
    /**
     * 试题（含正确选项和学员选项）
     */
    private List<ExamQuestion> questions;
}
