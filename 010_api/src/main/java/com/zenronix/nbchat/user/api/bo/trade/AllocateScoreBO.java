/*
 * Request payload for moving a score amount to a chosen user inside a chosen tenant, with
 * bean-validation constraints on each field.
 */
package com.zenronix.nbchat.user.api.bo.trade;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

/**
 * Score must be present and at least zero, so 0 passes; remark alone is optional.
 */
@Data
public class AllocateScoreBO extends BaseInfo {

    /**
     * 划拨积分
     */
    @Min(value = 0, message = "划拨积分不能小于0")
    @NotNull(message = "划拨积分不能为空")
    private Integer score;

    /**
     * 目标租户
     */
    @NotNull(message = "目标租户不能为空")
    private String targetTenantCode;

    /**
     * 指定目标用户
     */
    @NotNull(message = "目标用户不能为空")
    private String targetUid;

    /**
     * 划拨备注
     */
    private String remark;
}
