/*
 * Per-course settings for scene practice: how many dialogue turns to run, the pass score, the
 * roles as a JSON array string, guidance text and a parameter string. score is an Integer
 * threshold, while practice records store Float scores, so a comparison mixes the two types.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 场景对话配置表实体
 */
@Data
public class NbchatTrainSceneDialogueManage implements Serializable {

    private static final long serialVersionUID = -3910043688524372201L;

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
     * 对话数量
     */
    private Integer dialogueNum;

    /**
     * 评分规则(通过分)
     */
    private Integer score;

    /**
     * 角色(JSON数组)
     */
    private String role;

    /**
     * 学习指导
     */
    private String dialogueDesc;

    /**
     * 参数配置
     */
    private String dialogueConfig;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
