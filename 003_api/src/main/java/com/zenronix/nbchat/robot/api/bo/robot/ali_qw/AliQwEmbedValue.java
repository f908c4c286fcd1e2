/*
 * Holds one returned embedding vector and its integer index, which Jackson reads from the JSON key
 * text_index.
 */
package com.zenronix.nbchat.robot.api.bo.robot.ali_qw;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AliQwEmbedValue implements Serializable {
    private List<Double> embedding;

    @JsonProperty("text_index")
    private Integer textIndex;
}
