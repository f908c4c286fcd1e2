/*
 * Carries a tenant code and task id from EventPublishFactory.publishModifyTaskEvent to
 * ModifyTaskListener, which parses the task id as an integer, so it must hold a decimal number.
 */
package com.zenronix.nbchat.train.core.service.impl.event;

import org.springframework.context.ApplicationEvent;

public class ModifyTaskEvent<T> extends ApplicationEvent {

    /** 租户编号 */
    private String tenantCode;
    /** 任务编号 */
    private String taskId;

    /**
     * Note the argument order: the tenant code comes before the task id.
     */
    public ModifyTaskEvent(T source,String tenantCode, String taskId) {
        super(source);
        this.taskId = taskId;
        this.tenantCode = tenantCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
