package com.zenronix.nbchat.train.api.bo.exam;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 学员对一道题的作答
 */
@Data
public class ExamTestSubmitAnswer implements Serializable {

    /**
     * 题型
     */
    private String type;
    /**
     * 题目ID
     */
    private String questionId;
    /**
     * 选择的选项ID
     */
    private List<String> itemIds;
}
