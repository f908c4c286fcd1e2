/*
 * Enumerates exam question kinds with the numeric-string codes "2001" to "2006" and Chinese names.
 * It converts between code and name in both directions and groups codes into choice, fill-blank,
 * judgment and open-answer checks.
 */
package com.zenronix.nbchat.train.api.bo.eums;

public enum QuestionType {
    CHOICE_S("2001", "单选题"),
    CHOICE_M("2002", "多选题"),
    FILL_BLANK("2003", "填空题"),
    TRUE_FALSE("2004", "判断题"),
    QA_MIN("2005", "简答题"),
    QA_MAX("2006", "论述题");

    private String code;
    private String name;

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    QuestionType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public static String getNameByCode(String code) {
        for (QuestionType field : QuestionType.values()) {
            if (field.code.equals(code)) {
                return field.name;
            }
        }
        return "";
    }

    /**
     * Works as the reverse of getNameByCode: "单选题" gives "2001". Names must match exactly, and an
     * unknown name returns "".
     */
    public static String getCodeByName(String name) {
        for (QuestionType field : QuestionType.values()) {
            if (field.name.equals(name)) {
                return field.code;
            }
        }
        return "";
    }

    //判断题目类型  填空
    public static boolean isFillBlank(String questionType){
        return QuestionType.FILL_BLANK.getCode().equals(questionType);
    }

    //判断题目类型  选择
    public static boolean isChoice(String questionType){
        // Single and multiple choice both count, so "2001" and "2002" give true; null gives false
        // because the constant's code is the receiver of equals.
        return QuestionType.CHOICE_S.getCode().equals(questionType)  || QuestionType.CHOICE_M.getCode().equals(questionType);
    }

    //判断题目类型  判断
    public static boolean isJudgment(String questionType){
        return QuestionType.TRUE_FALSE.getCode().equals(questionType);
    }

    //判断题目类型  问答
    public static boolean isQA(String questionType){
        // Short answer ("2005") and essay ("2006") both count as open-answer questions.
        return QuestionType.QA_MIN.getCode().equals(questionType) || QuestionType.QA_MAX.getCode().equals(questionType);
    }
}
