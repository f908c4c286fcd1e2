package com.zenronix.nbchat.user.api.bo.user;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户所属部门
 */
@Data
public class UserDeptInfo implements Serializable {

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
