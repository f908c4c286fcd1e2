package com.zenronix.nbchat.user.api.bo.role;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 用户角色信息
 */
@Data
public class UserRoleInfo implements Serializable {

    /**
     * 角色编码
     */
    private String role;

    /**
     * 角色名称
     */
    private String name;

    /**
     * 接口权限
     */
    private List<String> apis;

    /**
     * 菜单权限
     */
    private List<String> menus;
}
