/*
 * Holds one answer option of an exam question; Jackson skips isRight, so the correct-answer flag
 * is left out of JSON.
 */
package com.zenronix.nbchat.train.api.bo.exam;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.io.Serializable;

@Data
public class ExamQuestionItem implements Serializable {

    private String questionId;

    private String itemId;

    private Short itemIndex;

    private String itemValue;

    @JsonIgnore
    private String isRight;
}
