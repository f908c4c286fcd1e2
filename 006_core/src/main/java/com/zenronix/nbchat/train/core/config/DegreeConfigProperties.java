package com.zenronix.nbchat.train.core.config;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * degree 平台配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "nbchat-train.config.degree-config")
public class DegreeConfigProperties {
    /**
     * 项目名称与编码
     */
    private Map<String, String> projectCode;

}
