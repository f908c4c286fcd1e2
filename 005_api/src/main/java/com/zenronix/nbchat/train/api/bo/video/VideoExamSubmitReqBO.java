package com.zenronix.nbchat.train.api.bo.video;

import com.zenronix.nbchat.train.api.bo.exam.ExamTestSubmitAnswer;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 视频考试提交请求
 */
@Data
public class VideoExamSubmitReqBO implements Serializable {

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
     * 目录ID
     */
    private String catalogId;
    /**
     * 作答内容
     */
    private List<ExamTestSubmitAnswer> answers;
}
