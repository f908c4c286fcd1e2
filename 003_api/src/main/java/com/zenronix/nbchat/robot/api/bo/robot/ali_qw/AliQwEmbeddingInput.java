/*
 * Carries the list of texts to embed; both request constructors fill it with an immutable
 * single-element list.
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
public class AliQwEmbeddingInput implements Serializable {

    private List<String> texts;
}
