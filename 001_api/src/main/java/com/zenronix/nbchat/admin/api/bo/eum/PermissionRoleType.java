package com.zenronix.nbchat.admin.api.bo.eum;

/**
 * 权限角色类型
 */
public enum PermissionRoleType {
    /**
     * 用户
     */
    user,
    /**
     * 岗位
     */
    post,
    /**
     * 角色
     */
    role,
    /**
     * 部门
     */
    dept,
    /**
     * 组织
     */
    org,
    /**
     * 系统角色
     */
    sysRole,
    /**
     * 商品角色
     */
    prodRole,
}
