/*
 * A mutable data holder for text, date, time-of-day, count and list values; Lombok @Data generates
 * its getters, setters, equals, hashCode and toString.
 */
package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.time.LocalTime;
import java.util.Date;
import java.util.List;

/**
 * The generated equals and hashCode compare every field, the list included, so two instances are
 * equal only when all values match.
 */
@Data
public class UserVideoIssuesSelectResult {
    private String suggestId;
    private String userId;
    private String tenantCode;
    private String attachment;
    private String issueType;
    private String productModule;
    private String username;
    private String creationName;
    private String videoUrl;
    private String content;
    private String phone;
    private String companyName;
    private String userType;
    private Date startTime;
    private Date endTime;
    private String targetTenantCode;
    private Date createTime;
    private Date auditTime;
    /**
     * LocalTime carries only a time of day, with no date, unlike the Date fields above.
     */
    private LocalTime partStartTime;
    private LocalTime partEndTime;
    private List<String> taskStateList;
    private Date createTimeNew;
    private String suggestionState;
    private Integer videoDuration;
    private String playUrl;
    private Integer totalCount;
    private String isValid;
    private String creationSource;
    private String creationId;
    private String taskId;
    private String taskState;
    /**
     * Starts at 0 rather than null, so getDuration returns 0 until set; other wrapper fields such
     * as videoDuration stay null until set.
     */
    private Long duration = 0L;
    private String waterMark;
    private String previewUrl;
    private String platformPhone;

    private String vipType;
    private String vipTypeSub;
    private Integer vipUseDays;
    private Integer registerDays;
    private String idleQueue;
    private String pageSource;
}
