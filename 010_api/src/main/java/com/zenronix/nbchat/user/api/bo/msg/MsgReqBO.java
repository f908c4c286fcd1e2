package com.zenronix.nbchat.user.api.bo.msg;

import com.zenronix.nicc.common.bo.BasePageInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 站内消息查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MsgReqBO extends BasePageInfo implements Serializable {
    /**
     * 消息ID（详情）
     */
    private Long id;

    /**
     * 用户ID
     */
    private String userId;
}
