package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 机器人会话消息(nbchat_session_msg)
 */
@Data
public class NbchatSessionMsg {
    private String requestId; //请求ID
    private String tenantCode; //租户code
    private String sessionId; //会话ID
    private String userId; //用户ID
    private String userType; //用户类型
    private String text; //消息内容
    private String conversationOptions; //对话参数配置
    private String prompt; //提示词
    private String promptRequestId; //提示词请求ID
    private String error; //异常原因
    private String requestOptions; //保留接口原始报文
    private Date dateTime; //消息时间
}
