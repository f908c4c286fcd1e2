package com.zenronix.nbchat.user.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 绑定手机号（验证码或小程序手机号 code）
 */
@Data
public class BindPhoneNumberReqBO implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 短信验证码，或小程序获取手机号的 code
     */
    private String code;

    /**
     * 微信 openId
     */
    private String openId;

    /**
     * 认证方式，绑定成功后按此登录
     */
    private String channel;

    /**
     * 邀请码
     */
    private String inviteCode;

    /**
     * 客户端 User-Agent
     */
    private String clientUa;

    /**
     * 客户端IP
     */
    private String clientIp;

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
}
