/*
 * Builds a log entry from an operation type's code and optional BuildParams, using the current
 * time when no event time is given.
 */
package com.zenronix.nicc.common.nbchat.msg;

import com.zenronix.nicc.common.nbchat.emus.UserOperationType;
import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class UserOperateLogContext implements Serializable {
    private String tenantCode;
    private String userId;
    private String operationType;
    private String busiId;
    private String content;
    private String clientIp;
    private String clientUa;
    private Date eventTime;

    /** The optional parts of a log entry. */
    @Data
    @Builder
    public static class BuildParams {
        private String busiId;
        private String content;
        private String clientIp;
        private String clientUa;
        private Date eventTime;
    }

    public static UserOperateLogContext build(UserOperationType type, String tenantCode, String userId, BuildParams params) {
        UserOperateLogContext context = new UserOperateLogContext();
        context.setOperationType(type.getCode());
        context.setTenantCode(tenantCode);
        context.setUserId(userId);
        context.setBusiId(params.getBusiId());
        context.setContent(params.getContent());
        context.setClientIp(params.getClientIp());
        context.setClientUa(params.getClientUa());
        context.setEventTime(params.getEventTime() == null ? new Date() : params.getEventTime());
        return context;
    }
}
