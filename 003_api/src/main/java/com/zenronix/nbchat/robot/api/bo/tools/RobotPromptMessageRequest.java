/*
 * Carries one chat message request to a robot: app and session ids, user text, robot and tenant
 * identifiers, preset and prompt text, streaming and trim flags, and model inference options.
 * Lombok generates the accessors, equals and hashCode, while toString is written by hand to print
 * only a subset of the fields.
 */
package com.zenronix.nbchat.robot.api.bo.tools;

import com.zenronix.nbchat.robot.api.tools.RobotCommonUtil;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 机器人消息入参
 */
@Data
public class RobotPromptMessageRequest implements Serializable {

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 请求参数 JSON字符串
     */
    private String requestOptions;

    /**
     * 会话ID
     */
    private String sessionId;

    private String text;

    /**
     * 外部请求ID
     */
    private String requestId;

    private String robotTag;

    private String robotType;

    private String userId;

    private String tenantCode;

    /**
     * 预设ID
     */
    private String presetId;

    /**
     * 提示词
     */
    private String promptText;

    /**
     * 预设列表
     */
    private List<String> presetPrompts;

    private boolean trim;

    private boolean stream = false;

    /**
     * 模型推理配置
     */
    private Map<String, Object> modelConfig;

    @Override
    public String toString() {
        // Prints only requestId through trim; appId, appType, requestOptions, sessionId, text,
        // stream and modelConfig are left out, and promptText and presetPrompts are passed through
        // RobotCommonUtil.subLongText before being added.
        return "RobotPromptMessageRequest{" +
                "requestId='" + requestId + '\'' +
                ", robotTag='" + robotTag + '\'' +
                ", robotType='" + robotType + '\'' +
                ", userId='" + userId + '\'' +
                ", tenantCode='" + tenantCode + '\'' +
                ", presetId='" + presetId + '\'' +
                ", promptText='" + RobotCommonUtil.subLongText(promptText) + '\'' +
                ", presetPrompts=" + RobotCommonUtil.subLongText(presetPrompts) +
                ", trim=" + trim +
                '}';
    }
}
