/*
 * Names a learner and a course whose exam result is wanted; queryType further narrows which test
 * record is read.
 */
package com.zenronix.nbchat.train.api.bo.exam;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 查询考试结果请求
 */
@Data
public class ExamTestResultReqBO extends BaseInfo implements Serializable {

    private String userId;
    private String courseId;
    /**
     * 查询类型，作为考试记录的查询条件
     */
    private String queryType;
}
