package com.zenronix.nbchat.train.api.bo.exam;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 学员获取考试试卷请求
 */
@Data
public class ExamTestCreateReqBO extends BaseInfo implements Serializable {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 课程ID
     */
    private String courseId;
}
