package com.zenronix.nbchat.robot.api.bo.research;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * - @Description: 调研消息查询/清理/删除请求
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class FileResearchMsgQueryRequest extends BasePageInfo implements Serializable {

    /**
     * 用户Id
     */
    private String userId;

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * 消息请求ID
     */
    private String requestId;
}
