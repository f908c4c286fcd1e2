package com.zenronix.nbchat.user.api.bo.auth;

import lombok.Data;

import java.io.Serializable;

/**
 * 微信用户信息
 */
@Data
public class UserWxResponse implements Serializable {
    /**
     * openId
     */
    private String openId;

    /**
     * unionId
     */
    private String unionId;

    /**
     * 小程序 session_key
     */
    private String sessionKey;
}
