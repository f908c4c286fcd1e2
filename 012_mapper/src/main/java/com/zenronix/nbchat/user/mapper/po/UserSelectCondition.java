package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

/**
 * 用户查询条件
 */
@Data
public class UserSelectCondition {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 租户编码
     */
    private String tenantCode;
}
