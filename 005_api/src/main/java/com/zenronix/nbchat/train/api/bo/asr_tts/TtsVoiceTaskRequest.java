/*
 * Describes a TTS request whose text and courseId must be non-empty, with voice, rate, volume,
 * language and async, word-split and bilingual flags.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class TtsVoiceTaskRequest implements Serializable {


    private String anchorType;
    private String userId;
    private String tenantCode;
    private String sectionId;
    @ParamNotEmpty
    private String text;
    @ParamNotEmpty
    private String courseId;
    private String voice;
    private Integer pitchRate;
    private Integer speechRate;
    private Integer volume;
    private boolean async = false;
    private boolean wordSplit = false;
    private String language;
    /**
     * 是否生成双语字幕
     */
    private boolean bilingual = false;


    /**
     * Nulls appear as "null", and ids, async and bilingual are excluded; for example A, hi, v, 0,
     * 0, 50, false, zh gives "Ahiv0050falsezh".
     */
    public String getCacheHashCode() {
        return anchorType + text + voice + pitchRate + speechRate + volume + wordSplit + language;
    }


}
