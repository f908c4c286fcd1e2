/*
 * Identifies one busiId of a busiType for a tenant's user; all four fields carry NotEmpty, so a
 * null or empty value fails validation.
 */
package com.zenronix.nbchat.admin.api.star;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import javax.validation.constraints.NotEmpty;

@Data
public class UserStarRequest  extends BaseInfo {
    @NotEmpty
    private String tenantCode;
    @NotEmpty
    private String userId;

    @NotEmpty(message = "业务类型不能为空")
    private String busiType;

    @NotEmpty(message = "业务ID不能为空")
    private String busiId;
}
