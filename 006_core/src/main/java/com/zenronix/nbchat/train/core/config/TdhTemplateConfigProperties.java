/*
 * Holds default template, avatar and audio IDs plus switches for using those defaults and for AI
 * matching, bound by Spring from the nbchat-train.config.train.tdh-template prefix. Keys left
 * unset keep these initial values, so template AI matching starts enabled while avatar and audio
 * matching start disabled.
 */
package com.zenronix.nbchat.train.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The Lombok-generated setters are what let Spring's binder fill the fields.
 */
@Data
@Component
@ConfigurationProperties(prefix = "nbchat-train.config.train.tdh-template")
public class TdhTemplateConfigProperties {

    /**
     * 默认模板ID
     */
    private String defaultTemplateId;

    /**
     * 是否启用模板默认配置
     */
    private boolean enableDefaultTemplate = true;

    /**
     * 默认形象ID
     */
    private String defaultAvatarId;

    /**
     * 是否启用形象默认配置
     */
    private boolean enableDefaultAvatar = true;

    /**
     * 是否启用虚拟形象AI匹配
     */
    private boolean enableAvatarAiMatch = false;

    /**
     * 是否启用音频AI匹配
     */
    private boolean enableAudioAiMatch = false;

    /**
     * 是否启用模板AI匹配
     */
    private boolean enableTemplateAiMatch = true;

    /**
     * 默认音频ID
     */
    private String defaultAudioId;


}
