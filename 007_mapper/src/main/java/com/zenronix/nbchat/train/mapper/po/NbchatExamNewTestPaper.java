/*
 * Lombok data object adding a question count and a creation type to the question fields.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class NbchatExamNewTestPaper extends NbchatExamQuestion {

    private Integer questions;

    /**
     * Defaults to "1" for new instances; equality ignores inherited fields, since callSuper is
     * false.
     */
    private String createType = "1";

}
