/*
 * Lists the login methods; each has a code and a Chinese label, and the code is the value sent as
 * authType in login requests, covering phone and SMS code, username and password, and several
 * WeChat web, PC, official-account and mini-program logins.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 用户认证（登录）方式，请求中的 authType 传 code
 */
public enum AuthType {
    /**
     * 手机号+验证码
     */
    PHONE("phone", "手机号登录"),
    /**
     * 用户名+密码
     */
    USER_PASS("user_pass", "用户名密码登录"),
    /**
     * 微信网页授权（手机端）
     */
    WCHAT("wchat", "微信登录"),
    /**
     * 微信PC扫码
     */
    WCHAT_PC("wchat_pc", "微信PC扫码登录"),
    /**
     * 公众号关注/扫码
     */
    WCHAT_PC_OFFICIAL("wchat_pc_official", "公众号扫码登录"),
    /**
     * 数字人小程序
     */
    WCHAT_MP_TDH("wchat_mp_tdh", "数字人小程序登录"),
    /**
     * 数字人小程序-手机号
     */
    WCHAT_MP_TDH_PHONE("wchat_mp_tdh_phone", "数字人小程序手机号登录");

    private final String code;
    private final String name;

    AuthType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
