/*
 * Binds the settings under the nbchat-train.config prefix into one Spring bean, and the field
 * initialisers act as defaults when a key is not set. The ASR and TTS providers can be set apart
 * from each other, and getAsrType and getTtsType fall back to the shared anchorConfig value when
 * their own setting is blank.
 */
package com.zenronix.nbchat.train.core.config;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 其他自定义参数
 */
@Component
@Data
@ConfigurationProperties(prefix = "nbchat-train.config")
public class NbchatTrainConfigProperties {

    /** 页内分段开启 */
    private boolean pageJoinEnable = true;
    /** 页内分段长度限制 */
    private int pageJoinWordLimit = 500;
    /** 使用该机器人做大纲生成 */
    private String courseGenerateRobot = "chatgpt";

    /** asr&tts 配置 */
    private String anchorConfig = "ali";
    /** asr配置*/
    private String anchorAsrConfig = "";
    /** tts配置*/
    private String anchorTtsConfig = "";

    /** tdh调用地址*/
    private String tdhApi = "/tdh/task/submit";

    /** tdh调用embedding地址*/
    private String tdhEmbeddingApi = "";

    /** tdh 解析pdf 地址 */
    private String tdhAnalysisPdfUrl = "/tdh/tools/doc_extract";

    /** modescope 私有化部署的模型配置 */
    private ModelscopeConfigProperties modelscopeConfig;

    /** degree 任务跳转链接前缀 */
    private String degreeTaskUrlPrefix = "https://app.example/chat/#/certificateExamDetails?taskId={TASKID}&userId={USERID}";

    /**
     * 获取asr类型，未单独配置时使用 anchorConfig
     */
    public String getAsrType() {
        // isBlank counts null, empty and whitespace-only as unset, so the default "" with
        // anchorConfig "ali" returns "ali".
        if (StringUtils.isBlank(anchorAsrConfig)) {
            return anchorConfig;
        }
        // A non-blank value is returned untrimmed, so any surrounding spaces stay in the type.
        return anchorAsrConfig;
    }

    /**
     * 获取tts类型，未单独配置时使用 anchorConfig
     */
    public String getTtsType() {
        // Uses the same rule as getAsrType: a null, empty or whitespace-only anchorTtsConfig falls
        // back to anchorConfig.
        if (StringUtils.isBlank(anchorTtsConfig)) {
            return anchorConfig;
        }
        return anchorTtsConfig;
    }

}
