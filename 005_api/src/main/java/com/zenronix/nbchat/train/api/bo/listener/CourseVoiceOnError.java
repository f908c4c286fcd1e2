/*
 * Failure notice from speech synthesis or recognition, built through Lombok's builder, naming the
 * section, course, file and task it concerns, with the error text.
 */
package com.zenronix.nbchat.train.api.bo.listener;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 语音合成/识别失败的通知
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CourseVoiceOnError implements Serializable {
    private String sectionId;
    private String courseId;
    /**
     * 录音文件识别时的文件ID
     */
    private String fileId;
    private String taskId;
    /**
     * 错误信息
     */
    private String error;

}
