/*
 * Serializable task context that names the user, tenant, session, robot type and major, along with
 * the file IDs and preset IDs a research task works with.
 */
package com.zenronix.nbchat.robot.api.bo.research.task;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ResearchTaskContext implements Serializable {
    private String userId;
    private String tenantCode;
    /**
     * 会话ID
     */
    private String requestId;
    /**
     * 机器人类型
     */
    private String robotType;
    private String majorId;
    /**
     * 指定的文件ID列表
     */
    private List<String> fileIds;
    /**
     * 预置
     */
    private List<String> presetIds;
    private String presetParam;
}
