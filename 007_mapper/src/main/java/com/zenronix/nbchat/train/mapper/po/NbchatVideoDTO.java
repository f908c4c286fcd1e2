/*
 * Serializable data holder for one video creation record, carrying task, queue, user, account and
 * category fields with no logic of its own.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatVideoDTO implements Serializable {
    /**
     * Wrapper types allow null, keeping an unset number distinct from zero.
     */
    private Integer bgmEnable;
    private String tdhType;
    private String createSource;
    private Integer estimatedMakeDuration;
    private Integer estimatedVideoDuration;
    private String industry;
    private String vipType;
    private String vipTypeSub;
    private Integer vipUseDays;
    private Integer registerDays;
    private Date queueTime;
    /**
     * Flags like this and isShare are strings rather than booleans, so callers compare text.
     */
    private String isValid;
    private String userId;
    private String tenantCode;
    private String courseId;
    private String sectionId;
    /**
     * Stored as text, unlike the integer estimated durations above.
     */
    private String videoDuration;
    private String taskId;
    private String creationId;
    private String creationName;
    private Date startTime;
    private Date endTime;
    private Date createTime;
    /**
     * Unboxing either part counter while null throws NullPointerException.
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

}
