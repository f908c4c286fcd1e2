package com.zenronix.nbchat.train.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 声音复刻
 */

@Component
@Data
@ConfigurationProperties(prefix = "nbchat-train.config.cosyvoice-config")
public class CosyVoiceConfigProperties {


    /** 样本上传地址 */
    private String sampleUploadUrl = "/gateway/v1/tts_gateway/sample_upload";
    /** tts url */
    private String ttsUrl = "/gateway/v1/tts_gateway/handle";

}
