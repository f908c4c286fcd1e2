/*
 * Fill-in question that adds one answer string per blank; Lombok equality also compares Question's
 * fields.
 */
package com.zenronix.nbchat.train.api.bo.question;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 填空题：answers 为各空的答案
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FillBlanksQuestion extends Question {

    private List<String> answers;
}
