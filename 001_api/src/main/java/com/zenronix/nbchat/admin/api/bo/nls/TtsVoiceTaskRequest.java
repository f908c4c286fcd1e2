/*
 * Carries the settings of a text-to-speech synthesis request as a serializable Lombok data object.
 * Text and courseId carry the ParamNotEmpty marker, and the voice, pitch, speed and volume
 * settings are optional and may stay null.
 */
package com.zenronix.nbchat.admin.api.bo.nls;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

/**
 * 异步合成请求参数
 *
 */
@Data
public class TtsVoiceTaskRequest implements Serializable {

    /**
     * 发音人类型
     */
    private String anchorType;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 租户code
     */
    private String tenantCode;
    /**
     * 段落id
     */
    private String sectionId;
    /**
     * 音频文本
     */
    @ParamNotEmpty
    private String text;
    /**
     * 课程id
     */
    @ParamNotEmpty
    private String courseId;
    /**
     * 发音人
     */
    private String voice;
    /**
     * 音调
     */
    private Integer pitchRate;
    /**
     * 音频的语速
     */
    private Integer speechRate;
    /**
     * 音量
     */
    private Integer volume;

    /**
     * Defaults to false, so a request that never sets it is not flagged as asynchronous.
     */
    private boolean async = false;
}
