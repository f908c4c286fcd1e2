/*
 * One scripted line of a course's scene dialogue: the speaking role, its text, its key points and
 * its generated audio. audioState is the string "0" until audio exists and "1" afterwards.
 * startTime and endTime are query filters, not stored values.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 场景对话表实体
 */
@Data
public class NbchatTrainSceneDialogue implements Serializable {

    private static final long serialVersionUID = 4187111397000249348L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 角色
     */
    private String role;

    /**
     * 对话内容
     */
    private String content;

    /**
     * 关键点描述
     */
    private String keyPoints;

    /**
     * 语音地址
     */
    private String audioUrl;

    /**
     * 语音生成状态 0-未生成 1-已生成
     */
    private String audioState;

    /**
     * 对话时间
     */
    private Date dateTime;

    /**
     * 开始时间(查询条件)
     */
    private Date startTime;

    /**
     * 结束时间(查询条件)
     */
    private Date endTime;
}
