package com.zenronix.nbchat.user.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Binds nbchat-user.config.wchat.mp; the defaults target the release build with page checking on,
 * so only overrides need configuring.
 */
@Data
@Component
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "nbchat-user.config.wchat.mp")
public class WchatMPConfigProperties {
    /**
     * 页面的路径，不带上域名使用绝对路径的方式填写例如：用户需要带入的路径以及对应的参数
     */
    private String page = "pages/workList/shareEntry";
    /**
     *     是否校验 page 是否存在，为 true 时，若 page 不存在，则报错；为 false 时，不校验 page 是否存在
     */
    private Boolean check_path = true;
    /**
     *         正式版为 "release"，体验版为 "trial"，开发版为 "develop"
     */
    private String env_version = "release";
}
