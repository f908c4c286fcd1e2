/*
 * Serializable response that pairs a key-frame time with one exam question.
 */
package com.zenronix.nbchat.train.api.bo.video;

import com.zenronix.nbchat.train.api.bo.exam.ExamQuestion;
import lombok.Data;

import java.io.Serializable;

@Data
public class NbchatVideoQaRspBO implements Serializable {

    private Integer keyFrameTime;

    private ExamQuestion question;
}
