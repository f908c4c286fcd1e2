/*
 * Serializable data object pairing course, task and file identifiers with an AsrVoiceTaskContext
 * for the task.
 */
package com.zenronix.nbchat.train.api.bo.listener;

import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Together these annotations allow building instances fluently or creating them empty and filling
 * them through setters.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CourseVoiceAsrOnSuccess implements Serializable {
    private String courseId;
    private String taskId;
    private String fileId;
    private AsrVoiceTaskContext taskContext;
}
