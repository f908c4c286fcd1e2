package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

/**
 * 用户部门
 */
@Data
public class UserDept {
    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 部门ID
     */
    private String deptId;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 上级部门ID
     */
    private String parentId;

    /**
     * 祖级列表
     */
    private String ancestors;
}
