/*
 * Wraps the list of embedding values that a response's output field deserializes into, one
 * AliQwEmbedValue per entry.
 */
package com.zenronix.nbchat.robot.api.bo.robot.ali_qw;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AliQwEmbeddingOutput implements Serializable {

    private List<AliQwEmbedValue> embeddings;
}
