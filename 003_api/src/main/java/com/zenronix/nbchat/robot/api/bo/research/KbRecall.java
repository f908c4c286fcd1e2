/*
 * Serializable recall settings whose isValid check reports whether the required fields are filled.
 */
package com.zenronix.nbchat.robot.api.bo.research;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class KbRecall implements Serializable {

    private String recallType;

    private String rerankModel;

    private Integer topK;

    private Double score;

    private List<String> majorIds;

    /**
     * rerankModel is not checked; an empty majorIds list fails just like a null one.
     */
    public boolean isValid(){
        return recallType != null && topK != null && score != null &&
                majorIds != null && !majorIds.isEmpty();
    }


}
