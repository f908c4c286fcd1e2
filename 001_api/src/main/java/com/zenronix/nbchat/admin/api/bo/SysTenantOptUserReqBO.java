/*
 * Request data for a user operation against a target tenant, carrying a list of user infos;
 * targetTenant is the only field marked required.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SysTenantOptUserReqBO extends BaseInfo implements Serializable {

    private String userId;

    private String tenantCode;

    private List<SysTenantUserInfoBO> userInfos;

    @ParamNotEmpty(message = "租户ID不能为空")
    private String targetTenant;

    private String deptId;

    private String joinType;

    /**
     * Defaults to the NORMAL valid-state code, so callers that omit it still send a value.
     */
    private String isValid = EntityValidType.NORMAL.getCode();
}
