/*
 * Choice question that adds option texts and correct-answer positions to Question; Lombok equality
 * also compares Question's fields.
 */
package com.zenronix.nbchat.train.api.bo.question;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 选择题（单选、多选、判断）：items 为选项，answers 为正确选项的下标
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChoiceQuestion extends Question {

    private List<String> items;

    private List<Integer> answers;
}
