/*
 * Holds one 360 marketing account's API key and secret together with its login username and
 * password.
 */
package com.zenronix.nbchat.train.report.promotion.e360.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 360营销账户配置，来自 nbchat-train.promotion.360.appConfig 的JSON数组
 */
@Data
public class ApplicationBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String apiKey;

    /** 加密登录密码用 */
    private String apiSecret;

    private String username;

    private String passwd;
}
