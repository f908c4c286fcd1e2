/*
 * Carries the input of a deep-research request to the large model: question text, stream flag,
 * user, session, majors, robot type, app id, test flag, context turns, tenant and model settings.
 * Lombok's all-args constructor takes these in declaration order, so reordering fields changes its
 * signature.
 */
package com.zenronix.nbchat.robot.mapper.bo;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * 大模型深度研究入参
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LargeModelResearchBO {
    /** 用户问题 */
    private String text;
    /** 流式 */
    private Boolean stream;
    /** 用户ID */
    private String userId;
    /** 会话ID */
    private String sessionId;
    /** 专业域 */
    private List<String> majorIds;
    /** 机器人类型 */
    private String robotType;
    /** 智能体Id */
    private String appId;
    /** 是否调试发送 */
    private boolean appTest;
    /** 上下文条数 */
    private Integer chatTurn;
    /** 租户编码 */
    private String tenantCode;
    /**模型推理配置 */
    private Map<String, Object> modelConfig;

    /**
     * Last field, so it is the last argument of the all-args constructor; appTest is primitive and
     * defaults to false.
     */
    private List<String> fileIds;
}
