/*
 * Holds one timed subtitle or sentence segment with begin and end times, text, origin text, an
 * optional translation and a mostly-Chinese flag. Jackson reads begin and end times from either of
 * two JSON key names. Lombok supplies accessors, a builder and the no-arg and all-field
 * constructors beside the two shorter ones below.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TtsVoiceResult implements Serializable {

    /**
     * Lombok names the accessor getBegin_Time, with a capital T, following this field's spelling.
     */
    @JsonAlias({"start", "begin_time"})
    private Integer begin_Time;

    @JsonAlias({"end", "end_time"})
    private Integer end_time;

    private String text;

    private String origin_text;

    /**
     * 双语字幕的译文
     */
    private String bilingualText;

    /**
     * 原文是否以中文为主
     */
    private Boolean isCh;

    public TtsVoiceResult(Integer begin_Time, Integer end_time, String text, String origin_text) {
        this.begin_Time = begin_Time;
        this.end_time = end_time;
        this.text = text;
        this.origin_text = origin_text;
    }

    /**
     * Delegates to the four-argument constructor, so isCh stays null.
     */
    public TtsVoiceResult(Integer begin_Time, Integer end_time, String text, String origin_text, String bilingualText) {
        this(begin_Time, end_time, text, origin_text);
        this.bilingualText = bilingualText;
    }
}
