/*
 * A mutable, serializable value holder for one submitted video issue record, carrying 43 fields.
 * They cover the submitter, the issue text and video links, dates and times of day, the state of a
 * related task, billing figures and VIP counters. Callers fill it through setters and read it
 * through getters; nothing inside derives one field from another or checks values. Equality,
 * hashing and the string form all run through the getters and cover every field. Two instances are
 * therefore equal only when all 43 values match, with null matching only null.
 */
package com.zenronix.nbchat.user.api.bo.suggestion;

import java.io.Serializable;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;

/**
 * Any caller may change any field at any time, and no method is synchronized, so an instance
 * shared between threads needs outside locking while setters run. No serialVersionUID is declared,
 * so Java derives one from the class shape. Adding, removing or retyping a member changes that ID,
 * and bytes written before the change then fail to deserialize.
 */
public class UserVideoIssuesBO implements Serializable {
    /**建议ID*/
    private String suggestId;
    /**创建人ID*/
    private String userId;
    /**创建人租户*/
    private String tenantCode;
    /**附件信息*/
    private String attachment;
    /**问题类型*/
    private String issueType;
    /**问题模块*/
    private String productModule;
    /**创建人姓名*/
    private String username;
    /**姓名*/
    private String creationName;
    /**视频问题地址*/
    private String videoUrl;
    /**问题描述*/
    private String content;
    /**联系电话*/
    private String phone;
    /**企业名称*/
    private String companyName;
    /**用户类型*/
    private String userType;

    /**
     * This Date is stored as the caller passed it, not copied, and nothing in this class checks it
     * against endTime. A start later than the end is kept as given.
     */
    private Date startTime;
    /**
     * Held by reference like startTime. Nothing here requires it to be set when startTime is, or
     * to come after it.
     */
    private Date endTime;
    /**
     * Another mutable Date held by reference. Changing it through a retained reference changes
     * equals and hashCode for this object.
     */
    private Date auditTime;

    /**
     * 目标租户
     */
    private String targetTenantCode;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * LocalTime is a time of day with no date or zone, so it cannot by itself describe a span that
     * crosses midnight. It is immutable, so sharing the reference cannot change this object.
     */
    private LocalTime partStartTime;
    /**
     * Nothing here checks that it is later than partStartTime; a pair such as 22:00 to 02:00 is
     * accepted unchanged.
     */
    private LocalTime partEndTime;
    /**
     * Kept as the caller's own List instance. Adding to or removing from that list later also
     * changes this object's equals, hashCode and toString output.
     */
    private List<String> taskStateList;
    /**
     * A separate Date from createTime. The two are set, compared and hashed on their own, and
     * nothing keeps them in step.
     */
    private Date createTimeNew;

    /**
     * 建议状态
     */
    private String suggestionState;
    /**
     * 视频时长
     */
    private Integer videoDuration;
    /**
     * 转码地址
     */
    private String playUrl;
    /**
     * 未处理计数
     */
    private Integer totalCount;
    /**
     * 提交端
     */
    private String creationSource;
    /**
     * 创建人
     */
    private String creationId;
    /**
     * 任务ID
     */
    private String taskId;
    /**
     * 任务状态
     */
    private String taskState;
    /**
     * 评分
     */
    private Integer score;
    /**
     * 任务流水ID
     */
    private String tradeId;

    /**
     * 计费时长 创建任务时计费时长+副本
     */
    private Long duration = 0L;
    /**
     * 是否水印视频
     */
    private String waterMark;
    /**
     * 水印预览图
     */
    private String previewUrl;
    /**平台客服电话*/
    private String platformPhone;
    /**补差时长*/
    private Integer refundScore;

    /**vip类型*/
    private String vipType;

    /**vip类型*/
    private String vipTypeSub;

    /**订购多久*/
    private Integer vipUseDays;

    /**注册多久*/
    private Integer registerDays;

    /**闲时队列 */
    private String idleQueue;

    /** 页面来源 */
    private String pageSource;

    /**
     * Every getter returns its field directly. equals, hashCode and toString read the fields
     * through these getters, so a subclass that overrides a getter also changes equality, hashing
     * and printing.
     */
    public String getSuggestId() {
        return this.suggestId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getTenantCode() {
        return this.tenantCode;
    }

    public String getAttachment() {
        return this.attachment;
    }

    public String getIssueType() {
        return this.issueType;
    }

    public String getProductModule() {
        return this.productModule;
    }

    public String getUsername() {
        return this.username;
    }

    public String getCreationName() {
        return this.creationName;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getContent() {
        return this.content;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getUserType() {
        return this.userType;
    }

    /**
     * Returns the stored Date itself. Calling setTime on the result changes this object in place.
     * If the object already sits in a HashSet or is a HashMap key, its bucket then no longer
     * matches its hash and lookups miss it.
     */
    public Date getStartTime() {
        return this.startTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public Date getAuditTime() {
        return this.auditTime;
    }

    public String getTargetTenantCode() {
        return this.targetTenantCode;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public LocalTime getPartStartTime() {
        return this.partStartTime;
    }

    public LocalTime getPartEndTime() {
        return this.partEndTime;
    }

    /**
     * Returns the same list object that was set, or null if none was set. Callers that change it
     * change this instance.
     */
    public List<String> getTaskStateList() {
        return this.taskStateList;
    }

    public Date getCreateTimeNew() {
        return this.createTimeNew;
    }

    public String getSuggestionState() {
        return this.suggestionState;
    }

    public Integer getVideoDuration() {
        return this.videoDuration;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public String getCreationSource() {
        return this.creationSource;
    }

    public String getCreationId() {
        return this.creationId;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getTaskState() {
        return this.taskState;
    }

    public Integer getScore() {
        return this.score;
    }

    public String getTradeId() {
        return this.tradeId;
    }

    /**
     * A newly built instance returns 0, not null, because the field starts at 0L. Null comes back
     * only after setDuration(null).
     */
    public Long getDuration() {
        return this.duration;
    }

    public String getWaterMark() {
        return this.waterMark;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public String getPlatformPhone() {
        return this.platformPhone;
    }

    public Integer getRefundScore() {
        return this.refundScore;
    }

    public String getVipType() {
        return this.vipType;
    }

    public String getVipTypeSub() {
        return this.vipTypeSub;
    }

    public Integer getVipUseDays() {
        return this.vipUseDays;
    }

    public Integer getRegisterDays() {
        return this.registerDays;
    }

    public String getIdleQueue() {
        return this.idleQueue;
    }

    public String getPageSource() {
        return this.pageSource;
    }

    /**
     * No setter checks its argument. Null, empty strings and negative numbers are all stored as
     * given, and validation is left to the caller.
     */
    public void setSuggestId(String suggestId) {
        this.suggestId = suggestId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setProductModule(String productModule) {
        this.productModule = productModule;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCreationName(String creationName) {
        this.creationName = creationName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Stores the caller's Date without copying it, so later changes the caller makes to that Date
     * show up here.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public void setTargetTenantCode(String targetTenantCode) {
        this.targetTenantCode = targetTenantCode;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Accepted without any comparison against partEndTime, so the pair may be set in either order.
     */
    public void setPartStartTime(LocalTime partStartTime) {
        this.partStartTime = partStartTime;
    }

    public void setPartEndTime(LocalTime partEndTime) {
        this.partEndTime = partEndTime;
    }

    /**
     * Keeps the reference, so an unmodifiable or fixed-size list stays that way for anyone who
     * later reads it.
     */
    public void setTaskStateList(List<String> taskStateList) {
        this.taskStateList = taskStateList;
    }

    public void setCreateTimeNew(Date createTimeNew) {
        this.createTimeNew = createTimeNew;
    }

    public void setSuggestionState(String suggestionState) {
        this.suggestionState = suggestionState;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setCreationSource(String creationSource) {
        this.creationSource = creationSource;
    }

    public void setCreationId(String creationId) {
        this.creationId = creationId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    /**
     * Passing null replaces the 0L default. Two instances then count as equal on this field only
     * if both hold null, and hashCode uses 43 for it instead of 0.
     */
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setPlatformPhone(String platformPhone) {
        this.platformPhone = platformPhone;
    }

    public void setRefundScore(Integer refundScore) {
        this.refundScore = refundScore;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setVipTypeSub(String vipTypeSub) {
        this.vipTypeSub = vipTypeSub;
    }

    public void setVipUseDays(Integer vipUseDays) {
        this.vipUseDays = vipUseDays;
    }

    public void setRegisterDays(Integer registerDays) {
        this.registerDays = registerDays;
    }

    public void setIdleQueue(String idleQueue) {
        this.idleQueue = idleQueue;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Compares field by field in a fixed order, numeric fields first, and returns false at the
     * first mismatch. The labelled blocks and the plain if blocks apply the same rule. A pair
     * matches when both values are null, or when this value is non-null and its equals accepts the
     * other value.
     */
    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once, which skips all 43 comparisons.
        if (o == this) {
            return true;
        } else if (!(o instanceof UserVideoIssuesBO)) {
            return false;
        } else {
            UserVideoIssuesBO other = (UserVideoIssuesBO)o;
            // Asks the other object whether it accepts this one. If a subclass overrides canEqual
            // to accept only its own type, base.equals(sub) and sub.equals(base) both return
            // false, so equality stays symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // break leaves the block when the values match and skips the return false. With
                // both values null the inner if breaks. With this null and the other set, or with
                // values that differ, control falls through to return false.
                videoDurationCheck: {
                    Object this$videoDuration = this.getVideoDuration();
                    Object other$videoDuration = other.getVideoDuration();
                    if (this$videoDuration == null) {
                        if (other$videoDuration == null) {
                            break videoDurationCheck;
                        }
                    } else if (this$videoDuration.equals(other$videoDuration)) {
                        break videoDurationCheck;
                    }

                    return false;
                }

                // Same rule written without a label. Example: this 3 and other null gives
                // Integer.equals(null), which is false, so the method returns false.
                Object this$totalCount = this.getTotalCount();
                Object other$totalCount = other.getTotalCount();
                if (this$totalCount == null) {
                    if (other$totalCount != null) {
                        return false;
                    }
                } else if (!this$totalCount.equals(other$totalCount)) {
                    return false;
                }

                scoreCheck: {
                    Object this$score = this.getScore();
                    Object other$score = other.getScore();
                    if (this$score == null) {
                        if (other$score == null) {
                            break scoreCheck;
                        }
                    } else if (this$score.equals(other$score)) {
                        break scoreCheck;
                    }

                    return false;
                }

                // Two fresh instances both hold 0L here and pass. If one has had setDuration(null)
                // and the other has not, this check fails.
                durationCheck: {
                    Object this$duration = this.getDuration();
                    Object other$duration = other.getDuration();
                    if (this$duration == null) {
                        if (other$duration == null) {
                            break durationCheck;
                        }
                    } else if (this$duration.equals(other$duration)) {
                        break durationCheck;
                    }

                    return false;
                }

                Object this$refundScore = this.getRefundScore();
                Object other$refundScore = other.getRefundScore();
                if (this$refundScore == null) {
                    if (other$refundScore != null) {
                        return false;
                    }
                } else if (!this$refundScore.equals(other$refundScore)) {
                    return false;
                }

                vipUseDaysCheck: {
                    Object this$vipUseDays = this.getVipUseDays();
                    Object other$vipUseDays = other.getVipUseDays();
                    if (this$vipUseDays == null) {
                        if (other$vipUseDays == null) {
                            break vipUseDaysCheck;
                        }
                    } else if (this$vipUseDays.equals(other$vipUseDays)) {
                        break vipUseDaysCheck;
                    }

                    return false;
                }

                Object this$registerDays = this.getRegisterDays();
                Object other$registerDays = other.getRegisterDays();
                if (this$registerDays == null) {
                    if (other$registerDays != null) {
                        return false;
                    }
                } else if (!this$registerDays.equals(other$registerDays)) {
                    return false;
                }

                // The identifying strings get no special treatment. Two records with the same
                // suggestId but different text in any other field are not equal.
                suggestIdCheck: {
                    Object this$suggestId = this.getSuggestId();
                    Object other$suggestId = other.getSuggestId();
                    if (this$suggestId == null) {
                        if (other$suggestId == null) {
                            break suggestIdCheck;
                        }
                    } else if (this$suggestId.equals(other$suggestId)) {
                        break suggestIdCheck;
                    }

                    return false;
                }

                Object this$userId = this.getUserId();
                Object other$userId = other.getUserId();
                if (this$userId == null) {
                    if (other$userId != null) {
                        return false;
                    }
                } else if (!this$userId.equals(other$userId)) {
                    return false;
                }

                tenantCodeCheck: {
                    Object this$tenantCode = this.getTenantCode();
                    Object other$tenantCode = other.getTenantCode();
                    if (this$tenantCode == null) {
                        if (other$tenantCode == null) {
                            break tenantCodeCheck;
                        }
                    } else if (this$tenantCode.equals(other$tenantCode)) {
                        break tenantCodeCheck;
                    }

                    return false;
                }

                attachmentCheck: {
                    Object this$attachment = this.getAttachment();
                    Object other$attachment = other.getAttachment();
                    if (this$attachment == null) {
                        if (other$attachment == null) {
                            break attachmentCheck;
                        }
                    } else if (this$attachment.equals(other$attachment)) {
                        break attachmentCheck;
                    }

                    return false;
                }

                Object this$issueType = this.getIssueType();
                Object other$issueType = other.getIssueType();
                if (this$issueType == null) {
                    if (other$issueType != null) {
                        return false;
                    }
                } else if (!this$issueType.equals(other$issueType)) {
                    return false;
                }

                Object this$productModule = this.getProductModule();
                Object other$productModule = other.getProductModule();
                if (this$productModule == null) {
                    if (other$productModule != null) {
                        return false;
                    }
                } else if (!this$productModule.equals(other$productModule)) {
                    return false;
                }

                Object this$username = this.getUsername();
                Object other$username = other.getUsername();
                if (this$username == null) {
                    if (other$username != null) {
                        return false;
                    }
                } else if (!this$username.equals(other$username)) {
                    return false;
                }

                creationNameCheck: {
                    Object this$creationName = this.getCreationName();
                    Object other$creationName = other.getCreationName();
                    if (this$creationName == null) {
                        if (other$creationName == null) {
                            break creationNameCheck;
                        }
                    } else if (this$creationName.equals(other$creationName)) {
                        break creationNameCheck;
                    }

                    return false;
                }

                Object this$videoUrl = this.getVideoUrl();
                Object other$videoUrl = other.getVideoUrl();
                if (this$videoUrl == null) {
                    if (other$videoUrl != null) {
                        return false;
                    }
                } else if (!this$videoUrl.equals(other$videoUrl)) {
                    return false;
                }

                contentCheck: {
                    Object this$content = this.getContent();
                    Object other$content = other.getContent();
                    if (this$content == null) {
                        if (other$content == null) {
                            break contentCheck;
                        }
                    } else if (this$content.equals(other$content)) {
                        break contentCheck;
                    }

                    return false;
                }

                Object this$phone = this.getPhone();
                Object other$phone = other.getPhone();
                if (this$phone == null) {
                    if (other$phone != null) {
                        return false;
                    }
                } else if (!this$phone.equals(other$phone)) {
                    return false;
                }

                Object this$companyName = this.getCompanyName();
                Object other$companyName = other.getCompanyName();
                if (this$companyName == null) {
                    if (other$companyName != null) {
                        return false;
                    }
                } else if (!this$companyName.equals(other$companyName)) {
                    return false;
                }

                Object this$userType = this.getUserType();
                Object other$userType = other.getUserType();
                if (this$userType == null) {
                    if (other$userType != null) {
                        return false;
                    }
                } else if (!this$userType.equals(other$userType)) {
                    return false;
                }

                // Date.equals compares milliseconds since the epoch, so two Date objects for the
                // same instant match even when they are different objects.
                Object this$startTime = this.getStartTime();
                Object other$startTime = other.getStartTime();
                if (this$startTime == null) {
                    if (other$startTime != null) {
                        return false;
                    }
                } else if (!this$startTime.equals(other$startTime)) {
                    return false;
                }

                endTimeCheck: {
                    Object this$endTime = this.getEndTime();
                    Object other$endTime = other.getEndTime();
                    if (this$endTime == null) {
                        if (other$endTime == null) {
                            break endTimeCheck;
                        }
                    } else if (this$endTime.equals(other$endTime)) {
                        break endTimeCheck;
                    }

                    return false;
                }

                Object this$auditTime = this.getAuditTime();
                Object other$auditTime = other.getAuditTime();
                if (this$auditTime == null) {
                    if (other$auditTime != null) {
                        return false;
                    }
                } else if (!this$auditTime.equals(other$auditTime)) {
                    return false;
                }

                targetTenantCodeCheck: {
                    Object this$targetTenantCode = this.getTargetTenantCode();
                    Object other$targetTenantCode = other.getTargetTenantCode();
                    if (this$targetTenantCode == null) {
                        if (other$targetTenantCode == null) {
                            break targetTenantCodeCheck;
                        }
                    } else if (this$targetTenantCode.equals(other$targetTenantCode)) {
                        break targetTenantCodeCheck;
                    }

                    return false;
                }

                Object this$createTime = this.getCreateTime();
                Object other$createTime = other.getCreateTime();
                if (this$createTime == null) {
                    if (other$createTime != null) {
                        return false;
                    }
                } else if (!this$createTime.equals(other$createTime)) {
                    return false;
                }

                // LocalTime.equals compares hour, minute, second and nanosecond, so 10:00 and
                // 10:00:00.000000001 do not match.
                Object this$partStartTime = this.getPartStartTime();
                Object other$partStartTime = other.getPartStartTime();
                if (this$partStartTime == null) {
                    if (other$partStartTime != null) {
                        return false;
                    }
                } else if (!this$partStartTime.equals(other$partStartTime)) {
                    return false;
                }

                partEndTimeCheck: {
                    Object this$partEndTime = this.getPartEndTime();
                    Object other$partEndTime = other.getPartEndTime();
                    if (this$partEndTime == null) {
                        if (other$partEndTime == null) {
                            break partEndTimeCheck;
                        }
                    } else if (this$partEndTime.equals(other$partEndTime)) {
                        break partEndTimeCheck;
                    }

                    return false;
                }

                // List.equals needs the same size and equal elements at each position. ["A","B"]
                // against ["B","A"] fails, and an empty list against null also fails.
                taskStateListCheck: {
                    Object this$taskStateList = this.getTaskStateList();
                    Object other$taskStateList = other.getTaskStateList();
                    if (this$taskStateList == null) {
                        if (other$taskStateList == null) {
                            break taskStateListCheck;
                        }
                    } else if (this$taskStateList.equals(other$taskStateList)) {
                        break taskStateListCheck;
                    }

                    return false;
                }

                Object this$createTimeNew = this.getCreateTimeNew();
                Object other$createTimeNew = other.getCreateTimeNew();
                if (this$createTimeNew == null) {
                    if (other$createTimeNew != null) {
                        return false;
                    }
                } else if (!this$createTimeNew.equals(other$createTimeNew)) {
                    return false;
                }

                Object this$suggestionState = this.getSuggestionState();
                Object other$suggestionState = other.getSuggestionState();
                if (this$suggestionState == null) {
                    if (other$suggestionState != null) {
                        return false;
                    }
                } else if (!this$suggestionState.equals(other$suggestionState)) {
                    return false;
                }

                playUrlCheck: {
                    Object this$playUrl = this.getPlayUrl();
                    Object other$playUrl = other.getPlayUrl();
                    if (this$playUrl == null) {
                        if (other$playUrl == null) {
                            break playUrlCheck;
                        }
                    } else if (this$playUrl.equals(other$playUrl)) {
                        break playUrlCheck;
                    }

                    return false;
                }

                creationSourceCheck: {
                    Object this$creationSource = this.getCreationSource();
                    Object other$creationSource = other.getCreationSource();
                    if (this$creationSource == null) {
                        if (other$creationSource == null) {
                            break creationSourceCheck;
                        }
                    } else if (this$creationSource.equals(other$creationSource)) {
                        break creationSourceCheck;
                    }

                    return false;
                }

                Object this$creationId = this.getCreationId();
                Object other$creationId = other.getCreationId();
                if (this$creationId == null) {
                    if (other$creationId != null) {
                        return false;
                    }
                } else if (!this$creationId.equals(other$creationId)) {
                    return false;
                }

                taskIdCheck: {
                    Object this$taskId = this.getTaskId();
                    Object other$taskId = other.getTaskId();
                    if (this$taskId == null) {
                        if (other$taskId == null) {
                            break taskIdCheck;
                        }
                    } else if (this$taskId.equals(other$taskId)) {
                        break taskIdCheck;
                    }

                    return false;
                }

                taskStateCheck: {
                    Object this$taskState = this.getTaskState();
                    Object other$taskState = other.getTaskState();
                    if (this$taskState == null) {
                        if (other$taskState == null) {
                            break taskStateCheck;
                        }
                    } else if (this$taskState.equals(other$taskState)) {
                        break taskStateCheck;
                    }

                    return false;
                }

                tradeIdCheck: {
                    Object this$tradeId = this.getTradeId();
                    Object other$tradeId = other.getTradeId();
                    if (this$tradeId == null) {
                        if (other$tradeId == null) {
                            break tradeIdCheck;
                        }
                    } else if (this$tradeId.equals(other$tradeId)) {
                        break tradeIdCheck;
                    }

                    return false;
                }

                Object this$waterMark = this.getWaterMark();
                Object other$waterMark = other.getWaterMark();
                if (this$waterMark == null) {
                    if (other$waterMark != null) {
                        return false;
                    }
                } else if (!this$waterMark.equals(other$waterMark)) {
                    return false;
                }

                previewUrlCheck: {
                    Object this$previewUrl = this.getPreviewUrl();
                    Object other$previewUrl = other.getPreviewUrl();
                    if (this$previewUrl == null) {
                        if (other$previewUrl == null) {
                            break previewUrlCheck;
                        }
                    } else if (this$previewUrl.equals(other$previewUrl)) {
                        break previewUrlCheck;
                    }

                    return false;
                }

                Object this$platformPhone = this.getPlatformPhone();
                Object other$platformPhone = other.getPlatformPhone();
                if (this$platformPhone == null) {
                    if (other$platformPhone != null) {
                        return false;
                    }
                } else if (!this$platformPhone.equals(other$platformPhone)) {
                    return false;
                }

                Object this$vipType = this.getVipType();
                Object other$vipType = other.getVipType();
                if (this$vipType == null) {
                    if (other$vipType != null) {
                        return false;
                    }
                } else if (!this$vipType.equals(other$vipType)) {
                    return false;
                }

                Object this$vipTypeSub = this.getVipTypeSub();
                Object other$vipTypeSub = other.getVipTypeSub();
                if (this$vipTypeSub == null) {
                    if (other$vipTypeSub != null) {
                        return false;
                    }
                } else if (!this$vipTypeSub.equals(other$vipTypeSub)) {
                    return false;
                }

                Object this$idleQueue = this.getIdleQueue();
                Object other$idleQueue = other.getIdleQueue();
                if (this$idleQueue == null) {
                    if (other$idleQueue != null) {
                        return false;
                    }
                } else if (!this$idleQueue.equals(other$idleQueue)) {
                    return false;
                }

                Object this$pageSource = this.getPageSource();
                Object other$pageSource = other.getPageSource();
                if (this$pageSource == null) {
                    if (other$pageSource != null) {
                        return false;
                    }
                } else if (!this$pageSource.equals(other$pageSource)) {
                    return false;
                }

                // Reached only when all 43 fields have matched.
                return true;
            }
        }
    }

    /**
     * instanceof accepts this class and every subclass. A subclass that adds fields can override
     * this to narrow the match, and equals on both sides then respects that choice.
     */
    protected boolean canEqual(Object other) {
        return other instanceof UserVideoIssuesBO;
    }

    /**
     * Combines every field that equals compares, in the same order. Two objects that are equal
     * therefore always get the same hash. Changing any field afterwards changes the hash too.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starts at 1. Each step multiplies the running value by 59 and then adds the field's own
        // hash, or 43 when the field is null.
        int result = 1;
        Object $videoDuration = this.getVideoDuration();
        // Example with videoDuration null: 1 × 59 + 43 = 102. With videoDuration 10 instead: 1 ×
        // 59 + 10 = 69, since an Integer's hash is its value.
        result = result * 59 + ($videoDuration == null ? 43 : $videoDuration.hashCode());
        Object $totalCount = this.getTotalCount();
        result = result * 59 + ($totalCount == null ? 43 : $totalCount.hashCode());
        Object $score = this.getScore();
        result = result * 59 + ($score == null ? 43 : $score.hashCode());
        Object $duration = this.getDuration();
        // Traced for a fresh instance: 102 after videoDuration, 102 × 59 + 43 = 6061 after
        // totalCount, 6061 × 59 + 43 = 357642 after score. Then duration 0L has hash 0, giving
        // 357642 × 59 + 0 = 21100878.
        result = result * 59 + ($duration == null ? 43 : $duration.hashCode());
        Object $refundScore = this.getRefundScore();
        result = result * 59 + ($refundScore == null ? 43 : $refundScore.hashCode());
        Object $vipUseDays = this.getVipUseDays();
        result = result * 59 + ($vipUseDays == null ? 43 : $vipUseDays.hashCode());
        Object $registerDays = this.getRegisterDays();
        result = result * 59 + ($registerDays == null ? 43 : $registerDays.hashCode());
        Object $suggestId = this.getSuggestId();
        result = result * 59 + ($suggestId == null ? 43 : $suggestId.hashCode());
        Object $userId = this.getUserId();
        result = result * 59 + ($userId == null ? 43 : $userId.hashCode());
        Object $tenantCode = this.getTenantCode();
        result = result * 59 + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        Object $attachment = this.getAttachment();
        result = result * 59 + ($attachment == null ? 43 : $attachment.hashCode());
        Object $issueType = this.getIssueType();
        result = result * 59 + ($issueType == null ? 43 : $issueType.hashCode());
        Object $productModule = this.getProductModule();
        result = result * 59 + ($productModule == null ? 43 : $productModule.hashCode());
        Object $username = this.getUsername();
        result = result * 59 + ($username == null ? 43 : $username.hashCode());
        Object $creationName = this.getCreationName();
        result = result * 59 + ($creationName == null ? 43 : $creationName.hashCode());
        Object $videoUrl = this.getVideoUrl();
        result = result * 59 + ($videoUrl == null ? 43 : $videoUrl.hashCode());
        Object $content = this.getContent();
        result = result * 59 + ($content == null ? 43 : $content.hashCode());
        Object $phone = this.getPhone();
        result = result * 59 + ($phone == null ? 43 : $phone.hashCode());
        Object $companyName = this.getCompanyName();
        result = result * 59 + ($companyName == null ? 43 : $companyName.hashCode());
        Object $userType = this.getUserType();
        result = result * 59 + ($userType == null ? 43 : $userType.hashCode());
        Object $startTime = this.getStartTime();
        result = result * 59 + ($startTime == null ? 43 : $startTime.hashCode());
        Object $endTime = this.getEndTime();
        result = result * 59 + ($endTime == null ? 43 : $endTime.hashCode());
        Object $auditTime = this.getAuditTime();
        result = result * 59 + ($auditTime == null ? 43 : $auditTime.hashCode());
        Object $targetTenantCode = this.getTargetTenantCode();
        result = result * 59 + ($targetTenantCode == null ? 43 : $targetTenantCode.hashCode());
        Object $createTime = this.getCreateTime();
        result = result * 59 + ($createTime == null ? 43 : $createTime.hashCode());
        Object $partStartTime = this.getPartStartTime();
        result = result * 59 + ($partStartTime == null ? 43 : $partStartTime.hashCode());
        Object $partEndTime = this.getPartEndTime();
        result = result * 59 + ($partEndTime == null ? 43 : $partEndTime.hashCode());
        Object $taskStateList = this.getTaskStateList();
        result = result * 59 + ($taskStateList == null ? 43 : $taskStateList.hashCode());
        Object $createTimeNew = this.getCreateTimeNew();
        result = result * 59 + ($createTimeNew == null ? 43 : $createTimeNew.hashCode());
        Object $suggestionState = this.getSuggestionState();
        result = result * 59 + ($suggestionState == null ? 43 : $suggestionState.hashCode());
        Object $playUrl = this.getPlayUrl();
        result = result * 59 + ($playUrl == null ? 43 : $playUrl.hashCode());
        Object $creationSource = this.getCreationSource();
        result = result * 59 + ($creationSource == null ? 43 : $creationSource.hashCode());
        Object $creationId = this.getCreationId();
        result = result * 59 + ($creationId == null ? 43 : $creationId.hashCode());
        Object $taskId = this.getTaskId();
        result = result * 59 + ($taskId == null ? 43 : $taskId.hashCode());
        Object $taskState = this.getTaskState();
        result = result * 59 + ($taskState == null ? 43 : $taskState.hashCode());
        Object $tradeId = this.getTradeId();
        result = result * 59 + ($tradeId == null ? 43 : $tradeId.hashCode());
        Object $waterMark = this.getWaterMark();
        result = result * 59 + ($waterMark == null ? 43 : $waterMark.hashCode());
        Object $previewUrl = this.getPreviewUrl();
        result = result * 59 + ($previewUrl == null ? 43 : $previewUrl.hashCode());
        Object $platformPhone = this.getPlatformPhone();
        result = result * 59 + ($platformPhone == null ? 43 : $platformPhone.hashCode());
        Object $vipType = this.getVipType();
        result = result * 59 + ($vipType == null ? 43 : $vipType.hashCode());
        Object $vipTypeSub = this.getVipTypeSub();
        result = result * 59 + ($vipTypeSub == null ? 43 : $vipTypeSub.hashCode());
        Object $idleQueue = this.getIdleQueue();
        result = result * 59 + ($idleQueue == null ? 43 : $idleQueue.hashCode());
        Object $pageSource = this.getPageSource();
        // Later steps go beyond the int range. Java int arithmetic wraps without error, so the
        // result may be negative, and that is a valid hash.
        result = result * 59 + ($pageSource == null ? 43 : $pageSource.hashCode());
        return result;
    }

    /**
     * Lists all 43 fields in declaration order, as name=value pairs inside the class name and
     * parentheses.
     */
    @Override
    public String toString() {
        String suggestIdText = this.getSuggestId();
        // Null fields print as the text null. Dates print through Date.toString in the JVM's
        // default time zone, and the list prints in List.toString form such as [A, B]. Phone
        // numbers and content appear in full, so anything that logs this string writes those
        // values out as well.
        return "UserVideoIssuesBO(suggestId=" + suggestIdText + ", userId=" + this.getUserId() + ", tenantCode=" + this.getTenantCode() + ", attachment=" + this.getAttachment() + ", issueType=" + this.getIssueType() + ", productModule=" + this.getProductModule() + ", username=" + this.getUsername() + ", creationName=" + this.getCreationName() + ", videoUrl=" + this.getVideoUrl() + ", content=" + this.getContent() + ", phone=" + this.getPhone() + ", companyName=" + this.getCompanyName() + ", userType=" + this.getUserType() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", auditTime=" + this.getAuditTime() + ", targetTenantCode=" + this.getTargetTenantCode() + ", createTime=" + this.getCreateTime() + ", partStartTime=" + this.getPartStartTime() + ", partEndTime=" + this.getPartEndTime() + ", taskStateList=" + this.getTaskStateList() + ", createTimeNew=" + this.getCreateTimeNew() + ", suggestionState=" + this.getSuggestionState() + ", videoDuration=" + this.getVideoDuration() + ", playUrl=" + this.getPlayUrl() + ", totalCount=" + this.getTotalCount() + ", creationSource=" + this.getCreationSource() + ", creationId=" + this.getCreationId() + ", taskId=" + this.getTaskId() + ", taskState=" + this.getTaskState() + ", score=" + this.getScore() + ", tradeId=" + this.getTradeId() + ", duration=" + this.getDuration() + ", waterMark=" + this.getWaterMark() + ", previewUrl=" + this.getPreviewUrl() + ", platformPhone=" + this.getPlatformPhone() + ", refundScore=" + this.getRefundScore() + ", vipType=" + this.getVipType() + ", vipTypeSub=" + this.getVipTypeSub() + ", vipUseDays=" + this.getVipUseDays() + ", registerDays=" + this.getRegisterDays() + ", idleQueue=" + this.getIdleQueue() + ", pageSource=" + this.getPageSource() + ")";
    }
}
