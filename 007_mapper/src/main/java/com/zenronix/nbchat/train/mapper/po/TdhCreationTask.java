/*
 * Holds one creation task's data as a plain serializable record; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString from the fields below, so adding or renaming a
 * field changes all of them.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TdhCreationTask implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible field
     * changes; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 480657393124075872L;

    private String tdhType;

    private Integer estimatedMakeDuration;

    private Integer estimatedVideoDuration;

    private String eventType;

    private Date queueTime;

    /**
     * Since this is a String, not a boolean, Lombok names its getter getIsValid.
     */
    private String isValid;

    private String userId;

    private String tenantCode;

    private String courseId;

    private String sectionId;

    private String videoDuration;

    private String taskId;

    private String creationId;

    private String creationName;

    private String creationContent;

    private Date startTime;

    private Date endTime;

    private Date createTime;

    /**
     * Boxed Integer, so this and partCountDone may be null until set.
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

    private String waterMark;

    private String fileUrl;

    private String creationSource;

    private String creationType;

    private String previewUrl;

    private String userType;

    private String idleQueue;

    private String square;
}
