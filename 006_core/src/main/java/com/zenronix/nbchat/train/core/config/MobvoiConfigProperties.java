package com.zenronix.nbchat.train.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 出门问问 tts
 */
@Component
@Data
@ConfigurationProperties(prefix = "nbchat-train.config.mobvoi-config")
public class MobvoiConfigProperties {

    /** appkey，参与签名 */
    private String appKey = "";

    /** secret，参与签名 */
    private String secretKey = "";

    /** 默认音色 */
    private String voice = "";

    /** tts 接口地址 */
    private String ttsUrl = "https://open.mobvoi.com/api/tts/v1";

}
