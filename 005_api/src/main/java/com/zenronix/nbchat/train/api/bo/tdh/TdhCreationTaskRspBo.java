package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TdhCreationTaskRspBo implements Serializable {
    /**
     * Kept fixed so serialized instances stay compatible when fields are added.
     */
    private static final long serialVersionUID = 480657393124075872L;
    private String previewUrl;
    private String userId;
    private String name;
    private String tenantCode;
    private String videoDuration;
    /**
     * Starts at 0 rather than null, so a response that never sets it still reports a zero
     * duration; every other wrapper field stays null until set.
     */
    private Long duration = 0L;
    private Integer queueNum;
    private String taskId;
    private String creationId;
    private String creationName;
    private String creationContent;
    private Date startTime;
    private Date endTime;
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

}
