/*
 * A learner's submitted paper: the testId from ExamTestCreateRspBO plus one ExamTestSubmitAnswer
 * per answered question, each naming its chosen option IDs.
 */
package com.zenronix.nbchat.train.api.bo.exam;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 学员提交试卷请求
 */
@Data
public class ExamTestSubmitReqBO extends BaseInfo implements Serializable {

    private String userId;
    private String courseId;
    /**
     * 考试记录ID
     */
    private String testId;
    /**
     * 作答内容
     */
    private List<ExamTestSubmitAnswer> answers;
}
