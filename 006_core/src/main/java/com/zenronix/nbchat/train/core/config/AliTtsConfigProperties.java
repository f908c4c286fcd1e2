package com.zenronix.nbchat.train.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 阿里云tts
 */
@Component
@Data
@ConfigurationProperties(prefix = "nbchat-train.config.ali-config.tts")
public class AliTtsConfigProperties {
    /** 阿里tts key */
    private String appKey = "test";
    /** 阿里tts 地址 */
    private String ttsApi = "https://nls-gateway.cn-shanghai.aliyuncs.com/rest/v1/tts/async";
    /** 阿里tts音色 */
    private String voice = "siyue";
    /** 阿里tts格式 */
    private String format = "wav";
    /** 阿里tts采样率 */
    private Integer sampleRate = 16000;
    /** 阿里tts回调地址 */
    private String notifyUrl = "";
}
