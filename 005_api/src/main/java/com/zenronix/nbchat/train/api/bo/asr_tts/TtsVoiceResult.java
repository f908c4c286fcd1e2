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
     * Accepts "start" or "begin_time" from JSON; end_time likewise accepts "end" or "end_time".
     */
    @JsonAlias({"start", "begin_time"})
    private Integer begin_Time;

    @JsonAlias({"end", "end_time"})
    private Integer end_time;

    private String text;

    private String origin_text;
}
