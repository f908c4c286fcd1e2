/*
 * A serializable Lombok data holder for one video render. It records who made the video and under
 * which plan, the creation and task it belongs to, render timing and part progress, the review and
 * error outcome, output URLs, content categories, share, play and view counters, and the user's
 * rating. It has no behaviour.
 */
package com.zenronix.nbchat.train.api.bo.video;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频制作记录及其进度、运营统计和评级
 */
@Data
public class NbchatVideoQueryRspBO implements Serializable {

    /**
     * Fields are boxed, so an unset flag or counter reads as null rather than 0.
     */
    private Integer bgmEnable;
    private String tdhType;
    private String createSource;
    /**
     * Both estimates are Integers, whereas videoDuration is a String and duration is a Long, so
     * combining them needs explicit conversion.
     */
    private Integer estimatedMakeDuration;
    private Integer estimatedVideoDuration;
    private String industry;
    private String vipType;
    private String vipTypeSub;
    private Integer vipUseDays;
    private Integer registerDays;
    /**
     * queueTime, startTime, endTime and createTime are independent fields, and none is derived
     * from another in this class.
     */
    private Date queueTime;
    private String isValid;
    private String userId;
    private String tenantCode;
    private String courseId;
    private String sectionId;
    /**
     * 视频时长
     */
    private String videoDuration;
    private String taskId;
    private String creationId;
    private String creationName;
    private Date startTime;
    private Date endTime;
    private Date createTime;
    /**
     * partCountDone out of partCountTotal gives part progress, for example 3 of 4 parts.
     * processRate is a separate String and is not computed from these two here.
     */
    private Integer partCountTotal;
    private Integer partCountDone;
    private String videoUrl;
    private String playUrl;
    private String taskState;
    private String verifyState;
    private String verifyDesc;
    private String errorCode;
    private String errorDesc;
    private String isShare;
    private String creationSource;
    private String creationType;
    private String vipStatus;
    private String userType;
    private String creatorName;
    private String phone;
    private String companyName;
    private String previewUrl;
    private String fileUrl;
    private String waterMark;
    private String animationMode;
    private String idleQueue;
    private String sceneCategory;
    private String sceneCategorySub;
    private String contentCategory;
    private String contentCategorySub;
    private String square;
    /**
     * 时长（秒）
     */
    private Long duration;
    /**
     * 进度
     */
    private String processRate;
    /**
     * 排队序号
     */
    private Integer queueNum;
    /**
     * 转发次数
     */
    private Integer shareNum;
    /**
     * 下载次数
     */
    private Integer downNum;
    /**
     * 播放次数
     */
    private Integer playNum;
    /**
     * 非制作本视频用户播放次数
     */
    private Integer playNotVideoUserNum;
    /**
     * 制作本视频用户对同款视频的再分享后播放次数
     */
    private Integer playBySameVideoShareUserNum;
    /**
     * 浏览次数
     */
    private Integer viewNum;
    /**
     * 非制作本视频用户浏览次数
     */
    private Integer viewNotVideoUserNum;
    /**
     * 制作本视频用户对同款视频的再分享后浏览次数
     */
    private Integer viewBySameVideoShareUserNum;
    /**
     * 评级（点赞/点踩）
     */
    private String rating;
    /**
     * 不喜欢原因
     */
    private String unlikeReason;
    /**
     * 不喜欢输入
     */
    private String unlikeInput;
    /**
     * 评价内容
     */
    private String content;
}
