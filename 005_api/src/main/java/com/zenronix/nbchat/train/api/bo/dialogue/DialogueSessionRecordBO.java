/*
 * One question-and-answer turn of a dialogue session, with its score, feedback and reference
 * texts; Lombok @Data supplies the accessors.
 */
package com.zenronix.nbchat.train.api.bo.dialogue;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class DialogueSessionRecordBO implements Serializable {
	private String question;
	private String answer;
	/**
	 * Boxed Float, so it can stay null when no score is set.
	 */
	private Float score;
	private String suggestion;
	private Date createTime;
	private String keyPoints;
	private String analysis;
	private String standardAnswer;
	private String customAnalysis;
	private String questionNo;
}
