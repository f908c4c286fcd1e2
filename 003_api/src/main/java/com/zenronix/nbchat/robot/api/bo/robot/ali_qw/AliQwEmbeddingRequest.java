/*
 * Builds the request body from an input of texts, a model name and a parameters map. Both
 * constructors wrap one text in a singleton list and put text_type into a new map. The
 * one-argument form fixes the model to text-embedding-v1 and text_type to query.
 */
package com.zenronix.nbchat.robot.api.bo.robot.ali_qw;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AliQwEmbeddingRequest implements Serializable {
    private AliQwEmbeddingInput input;
    /**
     * Builder.Default makes builder-built requests use text-embedding-v1 unless a model is set.
     */
    @Builder.Default
    private String model = "text-embedding-v1";
    @Builder.Default
    private Map<String, Object> parameters = new HashMap<>();

    public AliQwEmbeddingRequest(String text, String model, String textType) {
        this.input = AliQwEmbeddingInput.builder().texts(Collections.singletonList(text)).build();
        this.model = model;
        // The parameters map is created here, before the text type is put into it.
        this.parameters = new HashMap<>();
        this.parameters.put("text_type", textType);
    }

    public AliQwEmbeddingRequest(String text) {
        this.input = AliQwEmbeddingInput.builder().texts(Collections.singletonList(text)).build();
        this.model = "text-embedding-v1";
        this.parameters = new HashMap<>();
        this.parameters.put("text_type", "query");
    }
}
