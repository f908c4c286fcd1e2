/*
 * Adds the two large JSON columns, paper layout and answers, to the exam record. callSuper makes
 * equals, hashCode and toString include the inherited fields as well.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 考试记录表实体(含大字段)
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class NbchatExamTestRecordWithBLOBs extends NbchatExamTestRecord {

    private static final long serialVersionUID = -1780631696742268889L;

    /**
     * 试卷内容：题型 -> 题目ID列表(JSON)
     */
    private String testPaperContent;

    /**
     * 答题内容(JSON)
     */
    private String answerContent;
}
