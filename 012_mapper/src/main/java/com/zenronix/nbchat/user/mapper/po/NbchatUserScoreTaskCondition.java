package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

/**
 * 算力点充值任务查询条件
 */
@Data
public class NbchatUserScoreTaskCondition {
    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 任务类型
     */
    private String taskType;

    /**
     * 任务状态
     */
    private String isValid;

    /**
     * 任务描述关键字
     */
    private String keyword;
}
