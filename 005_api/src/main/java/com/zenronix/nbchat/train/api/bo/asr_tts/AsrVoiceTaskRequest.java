/*
 * Request to recognize a recorded voice file, given by id and path, optionally tied to a course.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts;

import lombok.Data;

import java.io.Serializable;

/**
 * 录音文件识别请求
 */
@Data
public class AsrVoiceTaskRequest implements Serializable {

    /**
     * 语音厂商，为空时取配置的识别厂商
     */
    private String anchorType;
    private String courseId;
    /**
     * 录音文件ID，识别结束后删除该文件
     */
    private String fileId;
    /**
     * 录音文件地址
     */
    private String filePath;
    /**
     * Primitive flag that is false when not set.
     */
    private boolean async = false;
}
