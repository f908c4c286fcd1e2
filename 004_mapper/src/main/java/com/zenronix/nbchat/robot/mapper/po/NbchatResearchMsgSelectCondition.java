/*
 * Filter for research messages by user id, session id and request id.
 */
package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

/**
 * 研究分析-会话消息查询条件
 */
@Data
public class NbchatResearchMsgSelectCondition {
    private String userId; //用户ID
    private String sessionId; //会话ID
    private String requestId; //请求ID
}
