/*
 * Holds one Baidu marketing app's ID and name, the authorized account's long ID and name, and its
 * secret key, as parsed from the configured JSON array.
 */
package com.zenronix.nbchat.train.report.promotion.baidu.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 百度营销应用配置，来自 nbchat-train.promotion.baidu.appConfig 的JSON数组
 */
@Data
public class ApplicationBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;

    private String appName;

    /** 授权账户id */
    private Long userId;

    /** 授权账户名，报表接口请求头使用 */
    private String userName;

    /** 应用密钥，前16位用作回调签名的AES密钥 */
    private String secretKey;
}
