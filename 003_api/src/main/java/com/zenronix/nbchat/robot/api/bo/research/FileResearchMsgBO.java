/*
 * Serializable Lombok data holder for one file research message, carrying request, session, tenant
 * and user ids with the text, prompt, document part blocks, error reason, raw request options and
 * a timestamp.
 */
package com.zenronix.nbchat.robot.api.bo.research;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class FileResearchMsgBO implements Serializable {

    private String requestId;
    // 租户code
    private String tenantCode;
    private String sessionId;
    private String userId;

    private String userType;

    private String text;

    private String conversationOptions;

    private String prompt;

    private String promptRequestId;

    /**
     * 文件部分block
     */
    private String docParts;

    /**
     * 异常原因
     */
    private String error;

    /**
     * 保留接口原始报文
     */
    private String requestOptions;

    private Date dateTime;

}
