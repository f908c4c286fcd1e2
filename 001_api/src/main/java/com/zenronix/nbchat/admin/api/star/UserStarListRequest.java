/*
 * Paged query body, with paging from BasePageInfo, naming a tenant, user, busiType and a list of
 * busiIds.
 */
package com.zenronix.nbchat.admin.api.star;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;

@Data
public class UserStarListRequest extends BasePageInfo implements Serializable {
    @NotEmpty
    private String tenantCode;

    @NotEmpty
    private String userId;

    @NotEmpty(message = "业务类型不能为空")
    private String busiType;

    /**
     * NotEmpty rejects a null or empty list, so at least one id is required.
     */
    @NotEmpty(message = "业务类型不能为空")
    private List<String> busiIds;
}
