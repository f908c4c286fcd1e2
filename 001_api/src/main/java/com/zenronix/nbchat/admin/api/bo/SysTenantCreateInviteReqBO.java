/*
 * Request for creating a tenant invite: the inviting user and the tenant code carry
 * @ParamNotEmpty, while target tenant and department are optional.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

@Data
public class SysTenantCreateInviteReqBO extends BaseInfo {
    /**
     * 用户 id
     * 邀请人
     */
    @ParamNotEmpty
    private String userId;
    /**
     * 租户 id
     */
    @ParamNotEmpty
    private String tenantCode;

    /**
     * 目标租户标识
     */
    private String targetTenant;

    private String deptId;
}
