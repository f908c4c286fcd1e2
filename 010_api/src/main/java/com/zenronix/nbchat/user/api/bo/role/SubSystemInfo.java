package com.zenronix.nbchat.user.api.bo.role;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户所属工作组（子系统）及主角色
 */
@Data
public class SubSystemInfo implements Serializable {
    /**
     * 工作组（租户）编码
     */
    private String subsystem;

    /**
     * 主角色编码
     */
    private String role;

    /**
     * 主角色名
     */
    private String roleName;
}
