/*
 * Names one queued video task by task ID, along with its tenant and user; it has no time or
 * position field.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 排队中的视频任务
 */
@Data
public class TdhQueueInfo implements Serializable {

    private static final long serialVersionUID = -1010830986619918379L;

    /**
     * 任务ID
     */
    private String taskId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;
}
