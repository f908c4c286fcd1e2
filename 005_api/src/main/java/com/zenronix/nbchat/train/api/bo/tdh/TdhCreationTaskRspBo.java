/*
 * Plain serializable data holder for one video creation task: progress counts, timings, state and
 * error strings, URLs and view statistics. Lombok @Data generates all accessors, equals, hashCode
 * and toString, and the class has no logic of its own.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TdhCreationTaskRspBo implements Serializable {
    /**
     * Fixed so that Java serialization keeps accepting previously serialized instances after a
     * recompile; changing it makes those fail to deserialize.
     */
    private static final long serialVersionUID = 480657393124075872L;
    private String previewUrl;
    private String userId;
    private String name;
    private String tenantCode;
    private String videoDuration;
    /**
     * Only field with a default value, so it reads 0 when never set, while every other wrapper
     * field reads null.
     */
    private Long duration = 0L;
    private Integer queueNum;
    private String taskId;
    private String creationId;
    private String creationName;
    private String creationContent;
    private Date startTime;
    private Date endTime;
    /**
     * Nothing here ties partCountDone to partCountTotal, and either one may be null.
     */
    private Integer partCountTotal;
    private Integer partCountDone;
    private String videoUrl;
    private String playUrl;
    private String taskState;
    private String verifyState;
    private String errorCode;
    private String errorDesc;
    private String isShare;
    private String creationSource;
    private String creationType;
    private String waterMark;
    private String fileUrl;
    private String userType;
    private String idleQueue;
    /**
     * 数字人类型
     */
    private String tdhType;
    /**
     * 预计制作时长（秒）
     */
    private Integer estimatedMakeDuration;
    /**
     * 制作进度，如 "45%"
     */
    private String processRate;
    /**
     * 排队队列 0 mtk队列  1 none队列
     */
    private String queueType;
    /**
     * 创建来源
     */
    private String createSource;
    /**
     * 同款视频分享后浏览人数
     */
    private Integer viewerCount;
    /**
     * 同款视频分享后播放次数
     */
    private Integer viewNum;
    /**
     * 点赞数
     */
    private Integer likeCount;

}
