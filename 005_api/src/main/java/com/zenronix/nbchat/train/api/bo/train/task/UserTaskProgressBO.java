/*
 * Extends the tenant user query result with task progress counts and a completion rate kept as
 * text.
 */
package com.zenronix.nbchat.train.api.bo.train.task;

import com.zenronix.nbchat.admin.api.bo.SysTenantUserQueryRspBO;
import lombok.Data;

@Data
public class UserTaskProgressBO extends SysTenantUserQueryRspBO {

    private Integer finished;

    private Integer shouldFinished;

    private String finishedRate;
}
