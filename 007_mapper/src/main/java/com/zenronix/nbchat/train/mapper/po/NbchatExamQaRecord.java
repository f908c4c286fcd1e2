/*
 * Entity for one essay-question exam attempt by a user in a course under a tenant. questionPaper
 * holds the question ids as a JSON array string and answerContent holds the answers as text, so
 * callers parse both themselves.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 问答题考试记录表实体
 */
@Data
public class NbchatExamQaRecord implements Serializable {

    private static final long serialVersionUID = -553626713430317735L;

    /**
     * 主键
     */
    private String id;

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
     * 试卷题目ID列表(JSON数组)
     */
    private String questionPaper;

    /**
     * 答题内容
     */
    private String answerContent;

    /**
     * 创建时间
     */
    private Date createTime;
}
