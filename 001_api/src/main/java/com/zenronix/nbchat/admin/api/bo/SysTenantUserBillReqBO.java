/*
 * Paged request for user bill records in a target tenant; paging fields come from BasePageInfo.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysTenantUserBillReqBO extends BasePageInfo implements Serializable {

    private String userId;

    private String tenantCode;

    @ParamNotEmpty(message = "租户ID不能为空")
    private String targetTenant;

    /**
     * Not marked required, unlike targetTenant, so a request may leave the user unset.
     */
    private String targetUid;

    private String payType;
}
