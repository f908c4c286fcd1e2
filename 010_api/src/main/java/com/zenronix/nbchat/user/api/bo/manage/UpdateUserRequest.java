package com.zenronix.nbchat.user.api.bo.manage;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户新增/更新
 */
@Data
public class UpdateUserRequest implements Serializable {
    /**
     * 用户ID，为空时新增
     */
    private String userId;

    /**
     * 租户编码
     */
    private String tenant;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 密码
     */
    private String password;
}
