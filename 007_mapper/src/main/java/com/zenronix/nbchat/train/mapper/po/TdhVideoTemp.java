/*
 * Holds one template content record as eleven nullable fields: five strings, including the full
 * text content, five Integer counts and flags, and a Date creation time. Values go in and come out
 * through plain setters and getters that do no checks. equals and hashCode visit all eleven
 * fields, the five Integer fields first, and toString prints them all in declaration order.
 */
package com.zenronix.nbchat.train.mapper.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializing the whole record works because every instance field is a String, an Integer or a
 * Date, all of which are serializable.
 */
public class TdhVideoTemp implements Serializable {
    /**
     * Fixed serialization identifier. Changing it makes previously serialized records fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -91898345032321255L;
    /**
     * 模板ID
     */
    private String tmpId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 租户ID
     */
    private String tenantCode;

    /**
     * 范文类型，1：文档，2：ppt
     */
    private Integer tmpType;

    /**
     * 章节数量
     */
    private Integer cataNum;

    /**
     * 关键语句数量
     */
    private Integer keyNum;

    /**
     * 文档所有内容
     */
    private String content;

    /**
     * 范文来源，1：用户，2：生成
     */
    private String tmpSource;

    /**
     * 排序号
     */
    private Integer orderNum;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 是否有效，1:有效，0：无效
     */
    private Integer isValid;

    /**
     * Each getter returns the stored value unchanged, or null when the setter was never called,
     * since no field has a default.
     */
    public String getTmpId() {
        return tmpId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    /**
     * Integer getters can return null. Unboxing the result to int in a caller throws
     * NullPointerException when the value was never set.
     */
    public Integer getTmpType() {
        return tmpType;
    }

    public Integer getCataNum() {
        return cataNum;
    }

    public Integer getKeyNum() {
        return keyNum;
    }

    public String getContent() {
        return content;
    }

    public String getTmpSource() {
        return tmpSource;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    /**
     * Returns the same Date object that was passed to setCreateTime. equals and hashCode read its
     * current millisecond value each time they run.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * isValid here is an Integer, unlike the String isValid in TdhTemplateSelectCondition, so
     * values copied between the two need an explicit conversion.
     */
    public Integer getIsValid() {
        return isValid;
    }

    /**
     * Setters store their argument as given, with no validation, and accept null to clear a field.
     */
    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setTmpType(Integer tmpType) {
        this.tmpType = tmpType;
    }

    public void setCataNum(Integer cataNum) {
        this.cataNum = cataNum;
    }

    public void setKeyNum(Integer keyNum) {
        this.keyNum = keyNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTmpSource(String tmpSource) {
        this.tmpSource = tmpSource;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    /**
     * Equal only when all eleven instance fields match. The Integer fields are compared first, so
     * records whose counts differ are rejected before the possibly long content strings are
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TdhVideoTemp)) return false;
        final TdhVideoTemp other = (TdhVideoTemp) o;
        // Checking canEqual from the other side keeps equality symmetric if a subclass overrides
        // it to reject plain instances of this class.
        if (!other.canEqual(this)) return false;
        final Object this$tmpType = this.getTmpType();
        final Object other$tmpType = other.getTmpType();
        // Same null-safe pattern for each field: two nulls are equal, null against a value is
        // unequal, and otherwise the field's equals decides.
        if (this$tmpType == null ? other$tmpType != null : !this$tmpType.equals(other$tmpType)) return false;
        final Object this$cataNum = this.getCataNum();
        final Object other$cataNum = other.getCataNum();
        if (this$cataNum == null ? other$cataNum != null : !this$cataNum.equals(other$cataNum)) return false;
        final Object this$keyNum = this.getKeyNum();
        final Object other$keyNum = other.getKeyNum();
        if (this$keyNum == null ? other$keyNum != null : !this$keyNum.equals(other$keyNum)) return false;
        final Object this$orderNum = this.getOrderNum();
        final Object other$orderNum = other.getOrderNum();
        if (this$orderNum == null ? other$orderNum != null : !this$orderNum.equals(other$orderNum)) return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$tmpId = this.getTmpId();
        final Object other$tmpId = other.getTmpId();
        if (this$tmpId == null ? other$tmpId != null : !this$tmpId.equals(other$tmpId)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$tmpSource = this.getTmpSource();
        final Object other$tmpSource = other.getTmpSource();
        if (this$tmpSource == null ? other$tmpSource != null : !this$tmpSource.equals(other$tmpSource)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        // Date.equals compares millisecond time values, so two different Date objects for the same
        // instant count as equal.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TdhVideoTemp;
    }

    /**
     * Covers exactly the fields equals compares, keeping equal records on equal hashes. With every
     * field null, the result is 102 after tmpType and 6061 after cataNum, and int overflow wraps
     * silently in later steps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tmpType = this.getTmpType();
        result = result * PRIME + ($tmpType == null ? 43 : $tmpType.hashCode());
        final Object $cataNum = this.getCataNum();
        result = result * PRIME + ($cataNum == null ? 43 : $cataNum.hashCode());
        final Object $keyNum = this.getKeyNum();
        result = result * PRIME + ($keyNum == null ? 43 : $keyNum.hashCode());
        final Object $orderNum = this.getOrderNum();
        result = result * PRIME + ($orderNum == null ? 43 : $orderNum.hashCode());
        final Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $tmpId = this.getTmpId();
        result = result * PRIME + ($tmpId == null ? 43 : $tmpId.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $tmpSource = this.getTmpSource();
        result = result * PRIME + ($tmpSource == null ? 43 : $tmpSource.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Includes the whole content text, so the output grows with the document size. createTime
        // prints through Date.toString, and unset fields print as null.
        return "TdhVideoTemp(tmpId=" + this.getTmpId() + ", userId=" + this.getUserId() + ", tenantCode=" + this.getTenantCode() + ", tmpType=" + this.getTmpType() + ", cataNum=" + this.getCataNum() + ", keyNum=" + this.getKeyNum() + ", content=" + this.getContent() + ", tmpSource=" + this.getTmpSource() + ", orderNum=" + this.getOrderNum() + ", createTime=" + this.getCreateTime() + ", isValid=" + this.getIsValid() + ")";
    }
}
