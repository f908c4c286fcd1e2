/*
 * Carries video-task search filters as a Lombok data object: @Data generates getters, setters,
 * equals, hashCode and toString for every field, and Serializable lets instances be serialized.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 视频任务检索条件
 */
@Data
public class NbchatVideoCondition implements Serializable {

    private String verifyState;

    private String verifyDesc;

    private String createSource;

    private String taskId;

    private String creationId;

    private String targetUserId;

    private String keyword;

    private List<VipItem> vipTypes;

    /**
     * These feature fields are boxed Integer, so null stays distinct from 0.
     */
    private Integer subtitleBilingual;

    private Integer videoBar;

    private Integer opId;

    private Integer edId;

    private Integer pagMap;

    private Integer customVoice;

    private Integer customTdh;

    private Integer banshuMark;

    private Integer subtitleMark;

    private Integer pipUpload;

    private Integer tdhCrop;

    private Integer bgmEnable;

    private String tdhType;

    private String animationMode;

    private String industry;

    /**
     * Pairs with createTimeEnd as bounds of one creation-time range, kept apart from startTime and
     * endTime.
     */
    private Date createTimeBegin;

    private Date createTimeEnd;

    private String targetTenantCode;

    private String creationSource;

    /**
     * Pairs with maxVideoDuration as one range.
     */
    private Integer minVideoDuration;

    private Integer maxVideoDuration;

    private Date startTime;

    private Date endTime;

    private String creationType;

    private String pptType;

    private String isPay;

    private String userType;

    private String phone;

    private String companyName;

    /**
     * A list, unlike the single-value fields, so several task states can be given at once.
     */
    private List<String> taskStateList;

    private String isValid;

    private String idleQueue;

    /**
     * Category filters come as main and sub lists.
     */
    private List<String> sceneCategory;
    private List<String> sceneCategorySub;
    private List<String> contentCategory;
    private List<String> contentCategorySub;

}
