/*
 * Records one scene dialogue session for a user and course: its start and end times, its state
 * codes, the pass score against the user's score, and the review text. It only carries data.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatTrainSceneDialogueSession implements Serializable{
    private static final long serialVersionUID = -98254971617475503L;
    /**
     * 对话模型
     */
    private String dialogueType;
    /**
     * 对话ID
     */
    private String sessionId;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 场景ID
     */
    private String courseId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 通过分
     */
    private Integer passScore;
    /**
     * 用户分
     */
    private Integer userScore;
    /**
     * 点评
     */
    private String analysis;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 对话状态 0 未开始 1进行中 2已结束
     */
    private String sessionState;
    /**
     * 是否通过 0 未通过,1 通过
     */
    private String sceneState;

}
