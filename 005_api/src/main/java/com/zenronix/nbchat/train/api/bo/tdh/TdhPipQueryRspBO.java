/*
 * Carries one pip record back to the caller as a serialisable value with twelve fields, each null
 * until its setter is called. It has no paging state and no nested list. It adds pipSource, which
 * the query request lacks. equals, hashCode and toString read the fields through the getters in
 * the same order, from pipId to pipSource, so a field added to one must be added to the other two
 * to keep equal objects hashing alike.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and forms serialised before the change
 * no longer read back.
 */
public class TdhPipQueryRspBO implements Serializable {

    private String pipId;
    private String tenantCode;
    private String category;
    private String name;
    private String userId;
    private String pipType;
    private String pipDesc;
    private String pipUrl;
    private String firstFrame;
    private String isValid;
    /**
     * The getter returns the same Date object the setter received. A caller who changes that Date
     * afterwards therefore also changes this record's equals and hashCode.
     */
    private Date createTime;

    /**
     * Present only in the response. It takes part in equals, hashCode and toString like the other
     * fields.
     */
    private String pipSource;

    public String getPipId() {
        return pipId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getPipType() {
        return pipType;
    }

    public String getPipDesc() {
        return pipDesc;
    }

    public String getPipUrl() {
        return pipUrl;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public String getIsValid() {
        return isValid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getPipSource() {
        return pipSource;
    }

    public void setPipId(String pipId) {
        this.pipId = pipId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPipType(String pipType) {
        this.pipType = pipType;
    }

    public void setPipDesc(String pipDesc) {
        this.pipDesc = pipDesc;
    }

    public void setPipUrl(String pipUrl) {
        this.pipUrl = pipUrl;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setPipSource(String pipSource) {
        this.pipSource = pipSource;
    }

    @Override
    public boolean equals(Object o) {
        // An identity match returns true at once, before any field is read.
        if (o == this) return true;
        if (!(o instanceof TdhPipQueryRspBO)) return false;
        TdhPipQueryRspBO other = (TdhPipQueryRspBO) o;
        // canEqual is asked of the other object, so a subclass that overrides it can decline
        // equality with a plain TdhPipQueryRspBO while both directions of equals still agree.
        if (!other.canEqual(this)) return false;
        // Fields are compared in declaration order, and null matches only null. The first
        // differing field ends the check with false.
        Object this$pipId = this.getPipId(), other$pipId = other.getPipId();
        if (this$pipId == null ? other$pipId != null : !this$pipId.equals(other$pipId)) return false;
        Object this$tenantCode = this.getTenantCode(), other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        Object this$category = this.getCategory(), other$category = other.getCategory();
        if (this$category == null ? other$category != null : !this$category.equals(other$category)) return false;
        Object this$name = this.getName(), other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$userId = this.getUserId(), other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        Object this$pipType = this.getPipType(), other$pipType = other.getPipType();
        if (this$pipType == null ? other$pipType != null : !this$pipType.equals(other$pipType)) return false;
        Object this$pipDesc = this.getPipDesc(), other$pipDesc = other.getPipDesc();
        if (this$pipDesc == null ? other$pipDesc != null : !this$pipDesc.equals(other$pipDesc)) return false;
        Object this$pipUrl = this.getPipUrl(), other$pipUrl = other.getPipUrl();
        if (this$pipUrl == null ? other$pipUrl != null : !this$pipUrl.equals(other$pipUrl)) return false;
        Object this$firstFrame = this.getFirstFrame(), other$firstFrame = other.getFirstFrame();
        if (this$firstFrame == null ? other$firstFrame != null : !this$firstFrame.equals(other$firstFrame))
            return false;
        Object this$isValid = this.getIsValid(), other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        // Date.equals compares millisecond values, so separately built dates for the same instant
        // count as equal.
        Object this$createTime = this.getCreateTime(), other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        Object this$pipSource = this.getPipSource(), other$pipSource = other.getPipSource();
        if (this$pipSource == null ? other$pipSource != null : !this$pipSource.equals(other$pipSource)) return false;
        return true;
    }

    /**
     * Hook that equals calls on the other operand. It accepts this class and any subclass.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TdhPipQueryRspBO;
    }

    @Override
    public int hashCode() {
        // For each of the twelve fields, result is multiplied by 59 and the field's hash, or 43
        // when null, is added. With pipId "a" (hash 97) and everything else null, the first step
        // gives 1 * 59 + 97 = 156, and tenantCode then gives 156 * 59 + 43 = 9247. int arithmetic
        // wraps on overflow without error, so the final value may be negative.
        final int PRIME = 59;
        int result = 1;
        Object $pipId = this.getPipId();
        result = result * PRIME + ($pipId == null ? 43 : $pipId.hashCode());
        Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        Object $category = this.getCategory();
        result = result * PRIME + ($category == null ? 43 : $category.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        Object $pipType = this.getPipType();
        result = result * PRIME + ($pipType == null ? 43 : $pipType.hashCode());
        Object $pipDesc = this.getPipDesc();
        result = result * PRIME + ($pipDesc == null ? 43 : $pipDesc.hashCode());
        Object $pipUrl = this.getPipUrl();
        result = result * PRIME + ($pipUrl == null ? 43 : $pipUrl.hashCode());
        Object $firstFrame = this.getFirstFrame();
        result = result * PRIME + ($firstFrame == null ? 43 : $firstFrame.hashCode());
        Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        Object $pipSource = this.getPipSource();
        result = result * PRIME + ($pipSource == null ? 43 : $pipSource.hashCode());
        return result;
    }

    /**
     * Null fields print as "null". createTime appears in Date.toString form, which depends on the
     * default time zone.
     */
    public String toString() {
        return "TdhPipQueryRspBO(pipId=" + this.getPipId() + ", tenantCode=" + this.getTenantCode() + ", category=" + this.getCategory() + ", name=" + this.getName() + ", userId=" + this.getUserId() + ", pipType=" + this.getPipType() + ", pipDesc=" + this.getPipDesc() + ", pipUrl=" + this.getPipUrl() + ", firstFrame=" + this.getFirstFrame() + ", isValid=" + this.getIsValid() + ", createTime=" + this.getCreateTime() + ", pipSource=" + this.getPipSource() + ")";
    }
}
