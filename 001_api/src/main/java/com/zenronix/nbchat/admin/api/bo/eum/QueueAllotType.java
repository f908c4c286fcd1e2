package com.zenronix.nbchat.admin.api.bo.eum;

/**
 * 队列分配类型
 */
public enum QueueAllotType {
    /**
     * 按应答时长
     */
    queue_time,
    /**
     * 按应答数量
     */
    queue_count,
}
