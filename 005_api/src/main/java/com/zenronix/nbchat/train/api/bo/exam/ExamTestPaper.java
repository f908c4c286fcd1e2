/*
 * Carries one course's test paper as a serializable bean: its question type, total score and the
 * list of its ExamQuestion objects.
 */
package com.zenronix.nbchat.train.api.bo.exam;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ExamTestPaper implements Serializable {

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 问题类型
     */
    private String questionType;

    /**
     * 总分
     */
    private Double totalScore;

    /**
     * 问题列表
     */
    private List<ExamQuestion> questions;

}
