/*
 * Holds one timed word entry with integer start and end plus a string, with Lombok accessors,
 * builder and constructors.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TtsWordResult implements Serializable {
    private Integer start;

    private Integer end;

    private String s;

}
