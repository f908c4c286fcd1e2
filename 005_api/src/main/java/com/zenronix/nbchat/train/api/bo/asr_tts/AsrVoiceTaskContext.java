/*
 * Carries a speech-to-text task's identifiers, timing, status code and list of recognized
 * sentences, plus the course it belongs to; success is judged by TaskId alone.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 语音转文字，数据返回结果
 */
@JsonIgnoreProperties
@Data
public class AsrVoiceTaskContext implements Serializable {

    private String courseId;

    /**
     * 该录音文件识别的任务Id
     */
    private String TaskId;

    /**
     * 该录音文件识别的请求RequestId
     */
    private String RequestId;

    private Integer BizDuration;

    /**
     * 录音文件识别处理时长
     */
    private Long SolveTime;

    /**
     * 请求时间戳
     */
    private Long RequestTime;

    /**
     * 识别结果状态码
     */
    private Integer StatusCode;

    /**
     * 识别的结果详情
     */
    private List<AsrVoiceResult> Sentences;


    /**
     * 该方法自定义判断 请求是否成功：TaskId 非空即视为成功
     */
    public boolean isSuccess(){
        // StatusCode is not checked here; a null, empty or whitespace-only TaskId gives false.
        return StringUtils.isNotBlank(TaskId);
    }
}
