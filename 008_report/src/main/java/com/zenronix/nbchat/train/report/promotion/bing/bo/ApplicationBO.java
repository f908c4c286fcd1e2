package com.zenronix.nbchat.train.report.promotion.bing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 必应广告应用配置，来自 nbchat-train.config.promotion.bing.app-config 列表
 */
@Data
public class ApplicationBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 客户id（CustomerId），也是令牌缓存的key */
    private String customerId;

    /** 广告账户id（CustomerAccountId） */
    private String customerAccountId;

    /** 开发者令牌（DeveloperToken） */
    private String developerToken;

    /** OAuth 应用 client_id */
    private String clientId;

    /** OAuth 应用 client_secret */
    private String clientSecret;
}
