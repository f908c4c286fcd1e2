package com.zenronix.nbchat.user.api.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 用户认证（登录）请求：手机号、用户名密码、微信各方式共用，也用于发送短信
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AuthUserReqBO implements Serializable {
    /**
     * 认证方式，见 AuthType
     */
    private String authType;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 短信验证码，或微信授权 code
     */
    private String code;

    /**
     * 渠道/应用ID
     */
    private String channel;

    /**
     * 用户名
     */
    private String username;

    /**
     * 密码（加密传输）
     */
    private String password;

    /**
     * 图形验证码
     */
    private String captchaCode;

    /**
     * 微信 openId
     */
    private String openId;

    /**
     * 微信 unionId
     */
    private String unionId;

    /**
     * 邀请码
     */
    private String inviteCode;

    /**
     * 登录端，见 JoinTenantType 的 name
     */
    private String loginClient;

    /**
     * 登录IP
     */
    private String loginIp;

    /**
     * 登录 User-Agent
     */
    private String loginUa;

    /**
     * 推广key
     */
    private String promKey;

    /**
     * 推广ID
     */
    private String promId;

    /**
     * 推广渠道
     */
    private String promChannel;

    /**
     * 注册来源，见 JoinTenantType 的 name
     */
    private String regSource;

    /**
     * 短信模板编码
     */
    private String smsTempCode;

    /**
     * 短信关键字参数
     */
    private String keyword;
}
