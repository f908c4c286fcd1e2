/*
 * Describes one chat message for sensitive-word handling. It has tenant, channel, session, message
 * and chat identifiers, sender and receiver numbers, type, format and status, and it keeps the
 * original content next to its filtered version.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates the accessors. fastjson writes and parses msgTime as yyyy-MM-dd HH:mm:ss, so
 * any milliseconds in the Date are lost on a JSON round trip.
 */
@Data
@ToString
@EqualsAndHashCode
public class ChatSensitiveOrignMsgBO implements Serializable {
    /**
     * 租户编号
     */
    private String tenantCode;

    /**
     * 渠道代码
     */
    private String channelCode;

    /**
     * 消息会话
     */
    private String sessionId;

    /**
     * 消息ID
     */
    private String msgId;

    /**
     * 消息会话类型
     */
    private String chatType;

    /**
     * 消息识别KEY
     */
    private String chatKey;

    /**
     * 消息发送时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date msgTime;

    /**
     * 消息内容
     */
    private String msgContent;

    /**
     * 过滤消息内容
     */
    private String msgFilter;

    /**
     * 消息发送者
     */
    private String fromNo;

    /**
     * 消息接收者号码(扩展字段)
     */
    private String toNo;

    /**
     * 消息类型
     */
    private String msgType;

    /**
     * 文件格式
     */
    private String msgForm;

    /**
     * 消息状态
     */
    private Short msgStatus;

}
