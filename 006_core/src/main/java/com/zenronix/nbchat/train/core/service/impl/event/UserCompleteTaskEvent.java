/*
 * Carries a tenant code and user id from EventPublishFactory.publishUserCompleteTaskEvent to
 * UserCompleteTaskListener, which rechecks that user's tasks for certificates; the generic source
 * type is only passed on to ApplicationEvent.
 */
package com.zenronix.nbchat.train.core.service.impl.event;

import org.springframework.context.ApplicationEvent;

public class UserCompleteTaskEvent<T> extends ApplicationEvent {

    /** 租户编号 */
    private String tenantCode;
    /** 用户id */
    private String userId;

    public UserCompleteTaskEvent(T source, String tenantCode, String userId) {
        super(source);
        this.tenantCode = tenantCode;
        this.userId = userId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
