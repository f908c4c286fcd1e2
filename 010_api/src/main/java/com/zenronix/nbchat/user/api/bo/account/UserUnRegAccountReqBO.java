package com.zenronix.nbchat.user.api.bo.account;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户注销
 */
@Data
public class UserUnRegAccountReqBO implements Serializable {
    /**
     * 手机号
     */
    private String phone;
}
