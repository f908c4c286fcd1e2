package com.zenronix.nbchat.user.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 图片验证码配置
 * <p>
 * Binds nbchat-user.config.captcha. When enabled, a password login needs a valid image captcha.
 */
@Data
@Component
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "nbchat-user.config.captcha")
public class CaptchaConfigProperties {
    /**
     * 是否启用图片验证码
     */
    private Boolean enable = true;
    /**
     * 验证码有效期（秒）
     */
    private Integer expireSeconds = 300;
}
