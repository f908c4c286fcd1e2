/*
 * Holds a course and section id with the result of a voice task: audio address, status, task id,
 * duration and a notify value.
 */
package com.zenronix.nbchat.admin.api.bo.nls;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@Data
@JsonIgnoreProperties
public class TtsVoiceTaskContext implements Serializable {

    private String courseId;

    private String sectionId;

    /**
     * 音频文件地址
     */
    @JsonAlias("audio_url")
    private String audio_address;

    /**
     * 任务状态码
     */
    private Integer task_status;

    /**
     * 任务id
     */
    private String task_id;

    /**
     * 音频文件所占用的时间长度
     */
    private int duration;

    /**
     * duration is a primitive int, so it reads 0 when no value was ever set.
     */
    private Long notify_custom;

    /**
     * Success depends only on audio_address being non-blank, and task_status is not consulted.
     * Jackson fills audio_address from either an "audio_url" key or the field's own name.
     */
    public boolean isSuccess() {
        return StringUtils.isNotBlank(audio_address);
    }
}
