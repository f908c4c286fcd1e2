/*
 * Request for the balance of one user in a target tenant.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysTenantUserBalanceReqBO extends BaseInfo implements Serializable {

    private String userId;

    private String tenantCode;

    @ParamNotEmpty(message = "租户ID不能为空")
    private String targetTenant;

    /**
     * Required like targetTenant, but this check declares no custom message.
     */
    @ParamNotEmpty
    private String targetUid;
}
