package com.zenronix.nbchat.user.api.bo.login;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户名密码登录
 */
@Data
public class UserLoginReqBO implements Serializable {
    /**
     * 用户名
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * 图形验证码
     */
    private String captchaCode;

    /**
     * 登录IP
     */
    private String loginIp;

    /**
     * 登录 User-Agent
     */
    private String loginUa;

    /**
     * 登录端
     */
    private String loginClient;
}
