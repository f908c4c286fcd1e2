package com.zenronix.nbchat.user.api.bo.account;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 用户账户信息修改
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserAccountUpdateReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 昵称
     */
    private String name;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 租户内真实姓名
     */
    private String realName;

    /**
     * 租户内头像
     */
    private String avatarUrl;
}
