package com.zenronix.nbchat.train.api.bo.exam;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 问题
 */
@Data
public class ExamQuestion implements Serializable {

    /**
     * 问题ID
     */
    private String questionId;

    /**
     * 问题名称
     */
    private String questionName;

    /**
     * 解析
     */
    private String explan;

    /**
     * 难度
     */
    private String difficulty;

    /**
     * 问题类型
     */
    private String questionType;

    /**
     * 选项列表
     */
    private List<ExamQuestionItem> items;

    /**
     * 答案列表
     */
    private List<String> answers;

    /**
     * 用户选项列表
     */
    private List<ExamQuestionItem> userItems;

    /**
     * 关联知识
     */
    private String knowledges;
}
