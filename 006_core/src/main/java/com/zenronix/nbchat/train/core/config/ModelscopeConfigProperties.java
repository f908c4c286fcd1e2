package com.zenronix.nbchat.train.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * modelscope 模型配置
 */
@Component
@Data
@ConfigurationProperties(prefix = "nbchat-train.config.modelscope-config")
public class ModelscopeConfigProperties {

    /** 私有化 tts 接口地址 */
    private String privateTtsApi = "http://203.0.113.10:8098/v1/tts_gateway/generate";

    /** 私有化asr 接口地址 */
    private String privateAsrApi = "http://203.0.113.11:10097/asr/offline/doAsr";

    /** 公共 asr 接口地址，未配置私有化 asr 时使用 */
    private String asrApi = "";

    /** 私有化asr 的签名 */
    private String privateAsrSign = "xx";

    /** 音色 */
    private String voice = "";

}
