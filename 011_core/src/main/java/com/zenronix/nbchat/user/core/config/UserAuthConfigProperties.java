/*
 * Binds nbchat-user.auth-config settings into a Spring bean with Lombok accessors; both page
 * settings have no default, so they stay null unless configured.
 */
package com.zenronix.nbchat.user.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "nbchat-user.auth-config")
public class UserAuthConfigProperties {
    private String loginPage;
    private String mainPage;
    /**
     * 会话超时时间（秒）默认三天
     */
    private Integer sessionTimeout = 3 * 24 * 60 * 60;
}
