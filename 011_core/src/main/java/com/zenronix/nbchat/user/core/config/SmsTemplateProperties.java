package com.zenronix.nbchat.user.core.config;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * @desc: 短信模板配置
 */
@Configuration
@ConfigurationProperties(prefix = "nbchat-user.config.sms.templates")
@Data
public class SmsTemplateProperties {
    /**
     * 默认的短信模板
     */
    private Map<String, String> defaultTemplates = new HashMap<>();

    /**
     * 区号对应的短信模板
     */
    private Map<String, Map<String, String>> areaCodes = new HashMap<>();

}
