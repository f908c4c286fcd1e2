package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates accessors, toString, equals and hashCode; equals and hashCode compare only the
 * fields declared here, not the inherited paging fields.
 */
@Data
public class TdhCreationTaskReqBo extends BasePageInfo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable; changing it makes deserializing older data fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 480657393124075872L;

	// 用户ID
	private String userId;
	// 课程id
	private String courseId;
	// 课节id
	private String sectionId;
	// 商户ID
	private String tenantCode;
	// 合成任务ID
	private String taskId;
	// 生成的数字人ID
	private String creationId;
	// 合成的视频名称
	private String creationName;
	// 合成的视频内容
	private String creationContent;
	// 任务开始时间
	private Date startTime;
	// 结束时间
	private Date endTime;
	// 视频总段数
	private Integer partCountTotal;
	// 生成完的段数
	private Integer partCountDone;
	// 视频地址
	private String videoUrl;
	// 任务状态
	private String taskState;
	// 审核状态
	private String verifyState;
	// 错误代码
	private String errorCode;
	// 错误描述
	private String errorDesc;
	// 是否公开
	private String isShare;
	// 用户IDs
	private String targetUid;
	// 用户商户IDs
	private String targetTenant;
	// 视频水印
	private String waterMark;
	// 视频文件地址
	private String fileUrl;
}
