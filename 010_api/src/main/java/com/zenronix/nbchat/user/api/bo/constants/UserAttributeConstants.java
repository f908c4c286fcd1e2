/*
 * Default values and markers for user records, plus the request header name that carries the
 * platform.
 */
package com.zenronix.nbchat.user.api.bo.constants;

/**
 * 定义用户相关常量
 */
public class UserAttributeConstants {
    public static final String DEFAULT_USERNAME = "admin";
    public static final String DEFAULT_PASSWORD = "admin";
    //默认头像
    public static final String DEFAULT_AVATAR = "https://cdn.example/files/202309/1672816810529.jpg";
    /**
     * The tenant and app defaults hold the same eight-character value, so the value alone cannot
     * tell them apart.
     */
    public static final String DEFAULT_TENANT_CODE = "00000000";
    public static final String DEFAULT_GENDER = "0";
    public static final String DEFAULT_APPID = "00000000";
    //对内租户标识
    public static final String TMO_TENANT = "00000TMO";
    //请求header中透传的参数
    public static final String HEADER_PLATFORM = "platform";

    //企业支付成功但个人扣算力点失败标识
    public static final String ENTERPRISE_PAY = "0";

}
