/*
 * One dialogue session's data: owner, course, pass and user scores, start and end time, states,
 * and its turns as DialogueSessionRecordBO items.
 */
package com.zenronix.nbchat.train.api.bo.dialogue;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class DialogueSessionRspBO implements Serializable {
	private String dialogueType;
	private String tenantCode;
	private String userId;
	private String sessionId;
	private String courseId;
	private Integer passScore;
	private Integer userScore;
	private String analysis;
	private Date startTime;
	private Date endTime;
	private String sessionState;
	private String sceneState;
	/**
	 * Same record type the save request uses for its turns.
	 */
	private List<DialogueSessionRecordBO> dialogues;
}
