package com.zenronix.nbchat.train.api.bo.exam;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 问答试卷记录
 */
@Data
public class NbchatQaRecordBO implements Serializable {

    /**
     * 记录ID
     */
    private String id;
    /**
     * 试题
     */
    private List<NbchatExamQuestionBO> questions;
    /**
     * 作答内容
     */
    private String answers;
}
