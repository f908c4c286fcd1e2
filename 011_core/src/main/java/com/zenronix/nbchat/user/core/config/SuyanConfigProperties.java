/*
 * Binds settings under the nbchat-user.config.suyan prefix into a Spring bean with
 * Lombok-generated accessors: an enable flag, OpenAPI credentials, an app identity pair, a base
 * URL and three more string settings.
 */
package com.zenronix.nbchat.user.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Description suyan接口对接所需的参数配置
 */
@Data
@Component
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "nbchat-user.config.suyan")
public class SuyanConfigProperties {
    /**
     * Defaults to true, so the flag stays on unless configuration sets it false.
     */
    private boolean enable = true;
    /**
     * OpenAPI认证accessKey
     */
    private String accessKeyId = "";
    /**
     * OpenAPI认证秘钥
     */
    private String accessKeySecret = "";
    /**
     * 使用OpenAPI的appId和appSecret校验权限的场景需要传递的应用基本信息，未使用可忽略
     */
    private String appId = "";

    private String appSecret = "";

    /**
     * Like every string field here, defaults to empty rather than null when unset.
     */
    private String baseUrl = "";

    /**
     * 获取权限token
     */
    private String validateAuthCode = "";

    /**
     * 刷新权限token
     */
    private String renewAuthToken = "";

    /**
     * 查询用户终端信息
     */
    private String queryEcloudComputerUser = "";
}
