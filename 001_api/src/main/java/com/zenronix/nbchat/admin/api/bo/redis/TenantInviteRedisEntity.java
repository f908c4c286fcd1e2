/*
 * Serializable value pairing a target tenant code with a target department id.
 */
package com.zenronix.nbchat.admin.api.bo.redis;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Neither field is validated, and the no-args constructor leaves both null.
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TenantInviteRedisEntity implements Serializable {

    /**
     * 目标租户编码
     */
    private String targetTenant;

    /**
     * 目标部门id
     */
    private String deptId;

}
