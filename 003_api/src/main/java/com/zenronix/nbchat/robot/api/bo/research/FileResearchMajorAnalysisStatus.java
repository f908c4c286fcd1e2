/*
 * Holds parsing progress for one majorId's documents, with the ready flag derived from parsed
 * versus total counts.
 */
package com.zenronix.nbchat.robot.api.bo.research;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileResearchMajorAnalysisStatus implements Serializable {
    private String majorId;
    private boolean ready;
    private int docTotalCount;
    private int docParsedCount;

    /**
     * 设置已解析数量，并在全部解析完成时标记为就绪
     */
    public void setDocParsedCount(int docParsedCount) {
        this.docParsedCount = docParsedCount;
        // Set docTotalCount first, since ready is recomputed only here: total 5 with parsed 5
        // gives true, parsed 3 gives false; the builder and constructors skip this.
        this.ready = docParsedCount == this.docTotalCount;
    }
}
