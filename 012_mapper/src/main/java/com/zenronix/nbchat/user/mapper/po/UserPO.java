package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 用户
 */
@Data
public class UserPO {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 当前租户
     */
    private String tenantCode;

    /**
     * 注册渠道
     */
    private String appId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 密码（SHA1）
     */
    private String password;

    /**
     * 昵称
     */
    private String name;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 性别
     */
    private String gender;

    /**
     * 微信 unionId
     */
    private String unionId;

    /**
     * 状态，见 UserStatusType
     */
    private Integer status;

    /**
     * 是否注销
     */
    private Boolean isDeleted;

    /**
     * 创建人
     */
    private String createdBy;

    /**
     * 注册时间
     */
    private Date createdTime;

    /**
     * 更新人
     */
    private String updatedBy;

    /**
     * 更新时间
     */
    private Date updatedTime;
}
