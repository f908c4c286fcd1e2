package com.zenronix.nbchat.user.api.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户分页查询结果
 */
@Data
public class UserQueryRspBO implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 昵称
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 注册时间
     */
    private Date createdTime;
}
