/*
 * Describes a user to be checked against one business item. Tenant, business type and business id
 * are @NotNull, while the user id, department, posts, roles and organisation are optional.
 */
package com.zenronix.nbchat.admin.api.bo.permission;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户权限鉴权请求BO
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UserPermissionQueryRequest implements Serializable {

    /** 租户标识 */
    @NotNull
    private String tenantCode;
    /*** 业务类型 */
    @NotNull
    private String busiType;
    // 业务id
    @NotNull
    private String busiId;
    // 用户id
    private String userId;
    // 部门ID
    private String deptId;
    // 岗位IDS
    private List<String> postIds;
    private List<String> roleIds;
    private String orgCode;
    /**
     * Unlike the roleIds list, sysRoleCodes and prodRoleCode are single strings.
     */
    private String sysRoleCodes;
    private String prodRoleCode;
}
