package com.zenronix.nbchat.user.api.bo.auth;

import lombok.Data;

import java.io.Serializable;

/**
 * 获取微信用户信息
 */
@Data
public class UserWxReqeust implements Serializable {
    /**
     * 认证方式，见 AuthType
     */
    private String authType;

    /**
     * 微信授权 code
     */
    private String code;
}
