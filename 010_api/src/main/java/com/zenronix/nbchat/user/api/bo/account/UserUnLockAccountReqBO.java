package com.zenronix.nbchat.user.api.bo.account;

import lombok.Data;

import java.io.Serializable;

/**
 * 解锁用户账户
 */
@Data
public class UserUnLockAccountReqBO implements Serializable {
    /**
     * 账号（用户名或手机号）
     */
    private String username;
}
