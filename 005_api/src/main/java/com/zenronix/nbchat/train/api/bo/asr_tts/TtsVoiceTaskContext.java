/*
 * Carries a text-to-speech task's state: course and section ids, audio address, status, task id,
 * and timed sentences, subtitles and words. Unknown JSON keys are ignored. Duration is derived
 * from the sentences when any exist, and success depends only on the audio address.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TtsVoiceTaskContext implements Serializable {

    private String courseId;
    private String sectionId;

    @JsonAlias("audio_url")
    private String audio_address;
    private Integer task_status;
    private String task_id;
    private int duration;
    private Long notify_custom;

    private List<TtsVoiceResult> sentences;
    private List<TtsVoiceResult> subtitles;

    private List<TtsWordResult> words;

    // Duration is taken from the end time of the last sentence when sentences are present
    public int getDuration() {
        // Overwrites the stored field, so a set duration is replaced once sentences exist; a last
        // sentence ending at 5200 yields 5200, while a null end_time throws NullPointerException
        // on unboxing.
        if (sentences != null && !sentences.isEmpty()) {
            duration = sentences.get(sentences.size() - 1).getEnd_time();
        }
        return duration;
    }


    /**
     * task_status is not consulted; a whitespace-only address counts as failure.
     */
    public boolean isSuccess() {
        return StringUtils.isNotBlank(audio_address);
    }

}
