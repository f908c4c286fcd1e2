package com.zenronix.nbchat.user.api.bo.account;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 锁定用户账户
 */
@Data
public class UserLockAccountReqBO implements Serializable {
    /**
     * 账号（用户名或手机号）
     */
    private String username;

    /**
     * 锁定截止时间，为空时不限时
     */
    private Date lockTime;

    /**
     * 锁定原因
     */
    private String reason;
}
