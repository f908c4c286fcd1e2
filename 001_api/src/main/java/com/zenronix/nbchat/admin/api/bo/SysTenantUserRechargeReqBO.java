/*
 * Request to recharge a user's score in a target tenant, checked with standard Bean Validation
 * constraints rather than ParamNotEmpty.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
public class SysTenantUserRechargeReqBO extends BaseInfo implements Serializable {

    private String userId;

    private String tenantCode;

    @NotEmpty(message = "租户ID不能为空")
    private String targetTenant;

    @NotEmpty(message = "用户ID不能为空")
    private String targetUid;

    /**
     * NotNull only rejects a missing value; zero or negative amounts pass this check.
     */
    @NotNull(message = "请填写充值数额")
    private Integer score;

    /**
     * Both expireTime and days are optional, and no constraint ties them together.
     */
    private Date expireTime;

    private String remark;

    private Integer days;
}
