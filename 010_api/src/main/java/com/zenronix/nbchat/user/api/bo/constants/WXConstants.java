package com.zenronix.nbchat.user.api.bo.constants;

/**
 * 微信相关常量
 */
public class WXConstants {

    /**
     * 获取token的url
     */
    public static final String tokenUrl = "https://api.weixin.qq.com/cgi-bin/token";

}
