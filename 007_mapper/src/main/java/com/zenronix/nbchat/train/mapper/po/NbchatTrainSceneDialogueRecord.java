/*
 * One answered question in a scene practice session. Rows of the same session share
 * dialogueSessionId, and each row keeps the question, the user's answer, the reference answer, key
 * points, the Float score and the feedback. questionNo is a string, so sorting it as text puts
 * "10" before "2" unless it is parsed first.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 场景实践对话记录表实体
 */
@Data
public class NbchatTrainSceneDialogueRecord implements Serializable {

    private static final long serialVersionUID = 4934367798223554L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 会话ID
     */
    private String dialogueSessionId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 问题序号
     */
    private String questionNo;

    /**
     * 问题
     */
    private String question;

    /**
     * 回答
     */
    private String answer;

    /**
     * 标准答案
     */
    private String standardAnswer;

    /**
     * 关键点
     */
    private String keyPoints;

    /**
     * 得分
     */
    private Float score;

    /**
     * 建议
     */
    private String suggestion;

    /**
     * 点评
     */
    private String analysis;

    /**
     * 自定义点评
     */
    private String customAnalysis;

    /**
     * 创建时间
     */
    private Date createTime;
}
