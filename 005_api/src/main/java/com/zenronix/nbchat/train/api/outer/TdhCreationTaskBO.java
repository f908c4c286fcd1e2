package com.zenronix.nbchat.train.api.outer;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 *<li>注释：数字人创作任务对象
 */

@Data
public class TdhCreationTaskBO implements Serializable {

	/** 主键 */
	private String taskId;
	/** 对接任务id */
	private String creationId;
	/** 创作的任务名称 */
	private String creationName;
	/** 任务开始时间 */
	private Date startTime;
	/** 任务结束时间 */
	private Date endTime;
	/** 任务分发总任务数 */
	private Integer partCountTotal;
	/** 任务分发完成数量 */
	private Integer partCountDone;
	/** 视频下载地址 URL */
	private String videoUrl;
	/** 视频播放地址 URL */
	private String playUrl;
	/** 任务创建状态 */
	private String taskState;
	/** 创作出现错误时的错误码 */
	private String errorCode;
	/** 错误描述 */
	private String errorDesc;
}
