/*
 * Open question that adds a single reference answer text to Question's fields.
 */
package com.zenronix.nbchat.train.api.bo.question;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 问答题：answer 为参考答案
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QaQuestion extends Question {

    private String answer;
}
