package com.zenronix.nbchat.user.core.config;

import lombok.Data;

import java.util.List;

/**
 * 租户余额通知配置
 */
@Data
public class TenantBalanceNotificationProperties {
    /**
     * 是否启用租户余额通知
     */
    private Boolean enable = false;
    /**
     * 通知阈值：当可用余额小于此值时触发通知
     */
    private Integer balanceThreshold = 1000;
    /**
     * 通知冷却时间（单位：秒）
     */
    private Integer cooldownSeconds = 7200;
    /**
     * 是否在消耗时检测余额
     */
    private Boolean checkOnConsume = true;
    /**
     * 通知开关-不启用的租户ID
     */
    private List<String> excludeTenants = List.of();
}
