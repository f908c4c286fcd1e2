package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

/**
 * 排队队列信息
 */
@Data
public class QueueInfo {

    // 租户ID
    private String tenantCode;

    // 用户ID
    private String userId;

    // 排队任务数量
    private Integer taskCount;

    // 用户对应租户所属VIP类型
    private String vipType;

    // 租户状态
    private String tenantStatus;

}
