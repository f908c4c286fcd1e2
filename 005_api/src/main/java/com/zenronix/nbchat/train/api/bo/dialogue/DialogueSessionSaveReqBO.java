/*
 * Input for saving a dialogue session, with the same session fields and turn list as the response
 * type but no start or end time.
 */
package com.zenronix.nbchat.train.api.bo.dialogue;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class DialogueSessionSaveReqBO implements Serializable {
	
	@ParamNotEmpty
	private String tenantCode;
	/**
	 * 对话人员ID（用户ID）
	 */
	@ParamNotEmpty
	private String userId;
	/**
	 * 会话id
	 */
	private String sessionId;
	/**
	 * 课程ID
	 */
	@ParamNotEmpty
	private String courseId;
	/**
	 * 对话类型
	 */
	private String dialogueType;
	/**
	 * 及格分
	 */
	private Integer passScore;
	/**
	 * 用户得分
	 */
	private Integer userScore;
	
	private String analysis;
	
	/**
	 * 会话状态
	 */
	private String sessionState;
	
	private String sceneState;
	private List<DialogueSessionRecordBO> dialogues;
}
