package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 算力点充值任务：执行时间到达后由定时任务充值
 */
@Data
public class NbchatUserScoreTask {
    /**
     * 主键
     */
    private Long taskId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 任务类型，见 ScoreTaskType
     */
    private String taskType;

    /**
     * 任务状态：0 待执行，1 成功，2 失败
     */
    private String taskStatus;

    /**
     * 任务描述
     */
    private String taskDesc;

    /**
     * 算力点类型（会员类型）
     */
    private String scoreType;

    /**
     * 算力点
     */
    private Integer score;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 执行时间
     */
    private Date execTime;

    /**
     * 算力点过期时间
     */
    private Date expireTime;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
