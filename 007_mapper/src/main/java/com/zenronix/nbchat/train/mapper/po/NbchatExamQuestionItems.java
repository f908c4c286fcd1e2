/*
 * Lombok data object for one answer option of a question, linked by questionId, with a list of
 * item ids kept beside the single itemId.
 */
package com.zenronix.nbchat.train.mapper.po;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class NbchatExamQuestionItems {

    private List<String> itemIds;

    private String itemId;

    private String questionId;

    private String questionType;

    private String itemValue;

    /**
     * Boxed Short, so it stays null until set.
     */
    private Short itemIndex;

    private Date createTime;

    private String isRight;

    private String isValid;

}
