package com.zenronix.nbchat.user.api.bo.msg;

import com.zenronix.nicc.common.bo.BasePageInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 消息模板查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MsgTempReqBO extends BasePageInfo implements Serializable {
    /**
     * 消息模板编码（详情）
     */
    private String tpCode;
}
