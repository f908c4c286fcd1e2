/*
 * Serializable data holder tying one training task to one course, with the course's order index,
 * string flags for video study, post-training test and human-machine interaction, a video count,
 * and course, test paper and dialogue states.
 */
package com.zenronix.nbchat.train.api.bo.train.scene;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatTrainTaskCourseRelBO implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -75186888758245534L;
	/**
	 * id
	 */
	private Integer id;
	/**
	 * 任务id
	 */
	private String taskId;
	/**
	 * 课程ID
	 */
	private String courseId;
	/**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 排序的索引值
	 */
	private Integer orderIndex;
	/**
	 * 是否观看视频
	 */
	private String isStudyVideo;
	/**
	 * 是否参加训后测试
	 */
	private String isAfterTest;
	/**
	 * 是否人机交互
	 */
	private String isHumanMachine;
	/**
	 * createTime
	 */
	private Date createTime;
	//视频数量
	private int videoCount;
	/**
	 * 课程状态
	 */
	private String courseState;
	/**
	 * 试卷状态
	 */
	private String testPaperState;

	/**
	 * 对话状态
	 */
	private String dialogueState;
}
