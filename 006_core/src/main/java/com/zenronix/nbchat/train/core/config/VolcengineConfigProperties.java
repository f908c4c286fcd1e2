/*
 * Collects speech-service credentials, a base URL and endpoint paths for synchronous and
 * asynchronous TTS, task-result queries and ASR, bound from nbchat-train.config.volcengine-config.
 */
package com.zenronix.nbchat.train.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "nbchat-train.config.volcengine-config")
public class VolcengineConfigProperties {

    /**
     * When unconfigured, the credentials, app ID and voice are empty strings rather than null.
     */
    private String accessKey = "";

    private String secretKey = "";


    private String appId = "";

    private String nlsBaseUrl = "https://openspeech.bytedance.com";

    private String ttsLongApi = "/api/v1/tts_async/submit";

    private String ttsApi = "/api/v1/tts";

    /**
     * The {appId} and {taskId} placeholders must be substituted before the request is sent.
     */
    private String ttsResultApi = "/api/v1/tts_async/query?appid={appId}&task_id={taskId}";

    private String asrApi = "/nls/asr";

    private String voice = "";

}
