/*
 * Query request for stored original messages from sensitive-word detection, with paging inherited
 * from BasePageInfo; ParamNotEmpty marks tenantCode as required, and msgTimeStart and msgTimeEnd
 * give the send-time range.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 敏感词检测-敏感信息原始报文表 原始报文表
 */
@Data
public class ChatSensitiveOrignMsgReqBO extends BasePageInfo implements Serializable {
    /**
     * 租户编码
     */
    @ParamNotEmpty
    private String tenantCode;
    /**
     * The remaining identifiers carry no validation annotation, so any of them may be null in a
     * request.
     */
    private String channelCode;
    private String sessionId;
    private String msgId;
    private String chatType;
    /** 群组id或者客服编码*/
    private String chatKey;
    /** 发送者 客服，或者使用者*/
    private String fromNo;
    /** 接受者 群组或者客服*/
    private String toNo;
    /**
     * 消息发出时间开始时间
     */
    private Date msgTimeStart;

    /**
     * 消息发出时间结束时间
     */
    private Date msgTimeEnd;
}
