/*
 * Request for sending a templated message to a target tenant, extending BaseInfo, with callSuper
 * so Lombok equality, hashing and toString also cover the parent's fields. The sender ID defaults
 * to "system" unless a caller sets it.
 */
package com.zenronix.nbchat.user.api.bo.msg;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.common.nbchat.msg.PushData;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 功    能：消息发送传参
 * 命名规范：请求/响应实体-Req/Rsp，MsgSendReq
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
public class MsgSendReqBO extends BaseInfo {

    private static final long serialVersionUID = 6068443646944815619L;

    /**
     * 目标租户编码
     */
    private String targetTenantCode;

    /**
     * 消息模板编码
     */
    private String tpCode;

    /**
     * 消息标题
     */
    private String title;

    /**
     * 消息发送者ID
     */
    private String senderId = "system";

    /**
     * 消息体内容
     */
    private PushData pushData;
}
