/*
 * Response data for a tenant invite: the full invite link and invite code, the tenant's code, name
 * and avatar, a department name, and the expiry time, serializable for transfer.
 */
package com.zenronix.nbchat.admin.api.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok adds getters, setters, equals, hashCode, toString, a builder, and all-args and no-args
 * constructors.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SysTenantCreateInviteRspBO implements Serializable {
    /**
     * 邀请全路径
     */
    private String inviteUrl;

    /**
     * 邀请码
     */
    private String inviteKey;

    /**
     * 租户code
     */
    private String tenantCode;

    /**
     * 租户名称
     */
    private String tenantName;

    /**
     * 组织头像
     */
    private String imgAvatar;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 过期时间
     */
    private Date expireTime;
}
