/*
 * Serializable holder for one user's role, API-permission and menu-permission values, each kept as
 * a single String.
 */
package com.zenronix.nbchat.admin.api.bo.role;

import lombok.Data;

import java.io.Serializable;

@Data
public class SysUserRoleRelBO implements Serializable {

    /**
     * 角色集合
     */
    private String role;

    //接口权限集合
    private String apiPermission;
    //菜单权限集合
    private String menuPermission;

}
