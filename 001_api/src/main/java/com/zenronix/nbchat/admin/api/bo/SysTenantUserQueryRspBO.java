package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 租户关联的用户
 */
@Data
public class SysTenantUserQueryRspBO implements Serializable {

    /**
     * 用户 id
     */
    private String userId;
}
