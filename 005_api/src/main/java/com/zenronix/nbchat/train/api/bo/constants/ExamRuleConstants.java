package com.zenronix.nbchat.train.api.bo.constants;

/**
 * 考试配置规则常量
 */
public class ExamRuleConstants {

    /**
     * 默认试题数量
     */
    public static final int DEFAULT_EXAM_NUM = 10;

    /**
     * 最小题目数量
     */
    public static final int MIN_EXAM_NUM = 5;

    /**
     * 最大题目数量
     */
    public static final int MAX_EXAM_NUM = 50;

    /**
     * 考试题目数量进行倍率放大
     */
    public static final int EXAM_NUM_MAGNIFICATION = 5;

    /**
     * 默认及格分数为90
     */
    public static final String DEFAULT_PASSING_SCORE = "90";

    /**
     * 正确答案的字段值
     */
    public static final String ANSWERS_VALUE = "1";
}
