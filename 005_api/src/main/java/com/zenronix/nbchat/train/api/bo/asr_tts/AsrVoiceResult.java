/*
 * One recognized speech-to-text sentence with its timing, channel, speech rate and emotion value.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

import java.io.Serializable;

/**
 * 语音转文字 结果
 */
@Data
public class AsrVoiceResult implements Serializable {
    /**
     * Jackson also fills EndTime, BeginTime and Text from the lowercase keys end, start and text.
     */
    @JsonAlias("end")
    private Integer EndTime;
    private Integer SilenceDuration;
    @JsonAlias("start")
    private Integer BeginTime;
    @JsonAlias("text")
    private String Text;
    private Integer ChannelId;
    private Integer SpeechRate;
    private Double EmotionValue;

}
