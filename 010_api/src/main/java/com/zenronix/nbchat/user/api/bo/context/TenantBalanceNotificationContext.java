/*
 * Serializable, mutable holder that carries a tenant code, a user id, a consumed score and an
 * event time; callers fill it through the setters and read it back through the getters. equals and
 * hashCode both use all four fields and count two nulls as equal, so the two methods agree with
 * each other. canEqual lets a subclass refuse equality with this class, and toString prints every
 * field.
 */
package com.zenronix.nbchat.user.api.bo.context;

import java.io.Serializable;
import java.util.Date;

/**
 * 租户余额通知上下文
 */
public class TenantBalanceNotificationContext implements Serializable {
    private String tenantCode;
    
    private String userId;

    /**
     * Boxed Integer, so it may be null; equals and hashCode treat null as a distinct value rather
     * than as zero.
     */
    private Integer consumeScore;

    private Date eventTime;

    // Getters
    public String getTenantCode() {
        return tenantCode;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getConsumeScore() {
        return consumeScore;
    }

    public Date getEventTime() {
        return eventTime;
    }

    // Setters
    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setConsumeScore(Integer consumeScore) {
        this.consumeScore = consumeScore;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }
    /**
     * Fields are compared in the order consumeScore, tenantCode, userId, eventTime, and the first
     * mismatch returns false.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TenantBalanceNotificationContext)) return false;
        final TenantBalanceNotificationContext other = (TenantBalanceNotificationContext) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to reject this type is unequal in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$consumeScore = this.getConsumeScore();
        final Object other$consumeScore = other.getConsumeScore();
        if (this$consumeScore == null ? other$consumeScore != null : !this$consumeScore.equals(other$consumeScore))
            return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$eventTime = this.getEventTime();
        final Object other$eventTime = other.getEventTime();
        // Date.equals compares millisecond instants, so two distinct Date objects for the same
        // moment count as equal.
        if (this$eventTime == null ? other$eventTime != null : !this$eventTime.equals(other$eventTime)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TenantBalanceNotificationContext;
    }

    /**
     * Each field folds in as result*59 plus its hash, and a null field adds 43. With every field
     * null the result is ((((1*59+43)*59+43)*59+43)*59+43) = 21100921. Larger values wrap silently
     * in int arithmetic. Because every setter changes the hash, an instance used as a hash key
     * must not be modified afterwards.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $consumeScore = this.getConsumeScore();
        result = result * PRIME + ($consumeScore == null ? 43 : $consumeScore.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $eventTime = this.getEventTime();
        result = result * PRIME + ($eventTime == null ? 43 : $eventTime.hashCode());
        return result;
    }

    public String toString() {
        return "TenantBalanceNotificationContext(tenantCode=" + this.getTenantCode() + ", userId=" + this.getUserId() + ", consumeScore=" + this.getConsumeScore() + ", eventTime=" + this.getEventTime() + ")";
    }
}
