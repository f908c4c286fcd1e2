package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

/**
 * 用户角色
 */
@Data
public class UserRole {
    /**
     * 角色编码
     */
    private String role;

    /**
     * 角色名称
     */
    private String name;

    /**
     * 接口权限（JSON 数组）
     */
    private String apiPermission;

    /**
     * 菜单权限（JSON 数组）
     */
    private String menuPermission;
}
