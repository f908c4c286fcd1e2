/*
 * Text-to-speech request with text, course and section ids; courseAll defaults to false.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts;

import lombok.Data;

import java.io.Serializable;

@Data
public class TtsReqBO implements Serializable {

    private String txt;

    private String courseId;

    private String sectionId;

    /**
     * 是否生成 整个专栏的课程
     */
    private boolean courseAll;
}
