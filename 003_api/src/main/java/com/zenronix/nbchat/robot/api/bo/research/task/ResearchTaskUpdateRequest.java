/*
 * Carries the values used to update one research task: which task, its state code, last heartbeat
 * time and any error message, as a serializable bean.
 */
package com.zenronix.nbchat.robot.api.bo.research.task;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class ResearchTaskUpdateRequest implements Serializable {
    /** 请求id */
    private String requestId;
    /** 研报类型 */
    private String robotType;
    /** 主key */
    private String majorId;
    /** 任务状态: 0表示正在处理,1表示处理完成并切已通知,2表示处理完成未通知 */
    private String taskState;
    /** 最后一次心跳时间 */
    private Date endTime;
    /** 错误信息 */
    private String errMsg;
}
