/*
 * Request fields for a robot configuration query, naming the caller and an optional target.
 */
package com.zenronix.nbchat.admin.api.bo.robot;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysRobotConfigQueryReqBO implements Serializable {

    /**
     * 当前用户id
     */
    @ParamNotEmpty
    private String userId;

    /**
     * 当前用户所属租户
     */
    @ParamNotEmpty
    private String tenantCode;

    /**
     * 目标用户id
     */
    private String targetUserId;

    /**
     * 目标租户编码
     */
    private String targetTenantCode;
}
