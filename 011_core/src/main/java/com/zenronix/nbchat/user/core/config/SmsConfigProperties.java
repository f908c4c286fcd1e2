package com.zenronix.nbchat.user.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 短信服务配置
 * <p>
 * Binds nbchat-user.config.sms; the templates below it bind to SmsTemplateProperties.
 */
@Data
@Component
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "nbchat-user.config.sms")
public class SmsConfigProperties {
    /**
     * 地域ID
     */
    private String region = "";
    /**
     * 访问密钥ID
     */
    private String accessKeyId = "";
    /**
     * 访问密钥
     */
    private String accessKeySecret = "";
    /**
     * 短信接口地址（域名或 host:port）
     */
    private String endpointOverride = "";
    /**
     * 默认短信签名
     */
    private String signName = "";
}
