/*
 * Maps the JSON response: output holds the embeddings, usage is kept as an untyped map, and
 * Jackson reads request_id into requestId.
 */
package com.zenronix.nbchat.robot.api.bo.robot.ali_qw;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AliQwEmbeddingResponse implements Serializable {
    private AliQwEmbeddingOutput output;

    private Map<String, Object> usage;

    @JsonProperty("request_id")
    private String requestId;
}
