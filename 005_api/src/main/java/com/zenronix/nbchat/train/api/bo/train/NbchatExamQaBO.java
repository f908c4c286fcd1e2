/*
 * Exam answer request that extends BaseInfo and carries one answer for a course.
 */
package com.zenronix.nbchat.train.api.bo.train;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 问答考试请求
 */
@Data
public class NbchatExamQaBO extends BaseInfo implements Serializable {

    /**
     * 问答记录ID
     */
    private String id;
    /**
     * Answering user. Null until set.
     */
    private String userId;
    private String courseId;
    /**
     * 作答内容
     */
    private String answerContent;
}
