/*
 * Holds the filter values for a paged query: it extends BasePageInfo and adds twelve string
 * fields, each with a plain getter and setter and no validation, so any of them may be null.
 * equals, hashCode and toString use only these twelve fields and never call the superclass
 * versions. As a result, two requests with the same filters compare equal and hash alike whatever
 * BasePageInfo holds.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;

import java.io.Serializable;

/**
 * 数字人查询请求对象
 */
public class TdhVirtualHumanQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 数字人ID
     */
    private String tdhId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 形象类型
     */
    private String poseType;

    /**
     * 数字人来源
     */
    private String tdhSource;

    /**
     * 性别
     */
    private String gender;

    /**
     * 数字人标签
     */
    private String tdhTags;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 数字人类型
     */
    private String tdhType;

    /**
     * VIP标识
     */
    private String vipFlag;

    /**
     * 数字人名称
     */
    private String tdhName;

    /**
     * 指定租户编码
     */
    private String specifyTenantCode;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * Getters return the stored strings unchanged; an unset filter comes back as null.
     */
    public String getTdhId() {
        return tdhId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPoseType() {
        return poseType;
    }

    public String getTdhSource() {
        return tdhSource;
    }

    public String getGender() {
        return gender;
    }

    /**
     * tdhTags is held as one string; nothing here splits or normalises it.
     */
    public String getTdhTags() {
        return tdhTags;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getTdhType() {
        return tdhType;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public String getTdhName() {
        return tdhName;
    }

    /**
     * specifyTenantCode is stored separately from tenantCode, and this class does not choose
     * between the two.
     */
    public String getSpecifyTenantCode() {
        return specifyTenantCode;
    }

    public String getIsValid() {
        return isValid;
    }

    /**
     * Setters assign the argument as given, including null and empty strings.
     */
    public void setTdhId(String tdhId) {
        this.tdhId = tdhId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPoseType(String poseType) {
        this.poseType = poseType;
    }

    public void setTdhSource(String tdhSource) {
        this.tdhSource = tdhSource;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setTdhTags(String tdhTags) {
        this.tdhTags = tdhTags;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setTdhType(String tdhType) {
        this.tdhType = tdhType;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setTdhName(String tdhName) {
        this.tdhName = tdhName;
    }

    public void setSpecifyTenantCode(String specifyTenantCode) {
        this.specifyTenantCode = specifyTenantCode;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * Equal only when all twelve declared fields match, compared in declaration order with the
     * same null-safe test, so any BasePageInfo values are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without throwing.
        if (!(o instanceof TdhVirtualHumanQueryReqBO)) return false;
        final TdhVirtualHumanQueryReqBO other = (TdhVirtualHumanQueryReqBO) o;
        // Checking the other object's canEqual keeps the result the same in both directions when a
        // subclass narrows canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$tdhId = this.getTdhId();
        final Object other$tdhId = other.getTdhId();
        // Both null is a match, exactly one null is a mismatch, otherwise String.equals decides,
        // which is case-sensitive.
        if (this$tdhId == null ? other$tdhId != null : !this$tdhId.equals(other$tdhId)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$poseType = this.getPoseType();
        final Object other$poseType = other.getPoseType();
        if (this$poseType == null ? other$poseType != null : !this$poseType.equals(other$poseType)) return false;
        final Object this$tdhSource = this.getTdhSource();
        final Object other$tdhSource = other.getTdhSource();
        if (this$tdhSource == null ? other$tdhSource != null : !this$tdhSource.equals(other$tdhSource)) return false;
        final Object this$gender = this.getGender();
        final Object other$gender = other.getGender();
        if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
        final Object this$tdhTags = this.getTdhTags();
        final Object other$tdhTags = other.getTdhTags();
        if (this$tdhTags == null ? other$tdhTags != null : !this$tdhTags.equals(other$tdhTags)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        final Object this$tdhType = this.getTdhType();
        final Object other$tdhType = other.getTdhType();
        if (this$tdhType == null ? other$tdhType != null : !this$tdhType.equals(other$tdhType)) return false;
        final Object this$vipFlag = this.getVipFlag();
        final Object other$vipFlag = other.getVipFlag();
        if (this$vipFlag == null ? other$vipFlag != null : !this$vipFlag.equals(other$vipFlag)) return false;
        final Object this$tdhName = this.getTdhName();
        final Object other$tdhName = other.getTdhName();
        if (this$tdhName == null ? other$tdhName != null : !this$tdhName.equals(other$tdhName)) return false;
        final Object this$specifyTenantCode = this.getSpecifyTenantCode();
        final Object other$specifyTenantCode = other.getSpecifyTenantCode();
        if (this$specifyTenantCode == null ? other$specifyTenantCode != null : !this$specifyTenantCode.equals(other$specifyTenantCode))
            return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        // Reached only when every field check has passed.
        return true;
    }

    /**
     * A subclass that adds fields should override this so a plain instance of this class is not
     * equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TdhVirtualHumanQueryReqBO;
    }

    /**
     * Hashes the same twelve fields as equals, in the same order, so equal requests always hash
     * alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each step is result*59 plus the field's hash, or 43 for null: with tdhId and userId both
        // null the result goes 1, then 102, then 102*59+43 = 6061.
        int result = 1;
        final Object $tdhId = this.getTdhId();
        result = result * PRIME + ($tdhId == null ? 43 : $tdhId.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $poseType = this.getPoseType();
        result = result * PRIME + ($poseType == null ? 43 : $poseType.hashCode());
        final Object $tdhSource = this.getTdhSource();
        result = result * PRIME + ($tdhSource == null ? 43 : $tdhSource.hashCode());
        final Object $gender = this.getGender();
        result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
        final Object $tdhTags = this.getTdhTags();
        result = result * PRIME + ($tdhTags == null ? 43 : $tdhTags.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        final Object $tdhType = this.getTdhType();
        result = result * PRIME + ($tdhType == null ? 43 : $tdhType.hashCode());
        final Object $vipFlag = this.getVipFlag();
        result = result * PRIME + ($vipFlag == null ? 43 : $vipFlag.hashCode());
        final Object $tdhName = this.getTdhName();
        result = result * PRIME + ($tdhName == null ? 43 : $tdhName.hashCode());
        final Object $specifyTenantCode = this.getSpecifyTenantCode();
        result = result * PRIME + ($specifyTenantCode == null ? 43 : $specifyTenantCode.hashCode());
        final Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        // Overflow wraps silently in int arithmetic, so the final value may be negative.
        return result;
    }

    /**
     * Lists only the twelve fields declared here; nothing from BasePageInfo appears in the text.
     */
    @Override
    public String toString() {
        // Null fields print as the text null.
        return "TdhVirtualHumanQueryReqBO(tdhId=" + this.getTdhId() + ", userId=" + this.getUserId() + ", poseType=" + this.getPoseType() + ", tdhSource=" + this.getTdhSource() + ", gender=" + this.getGender() + ", tdhTags=" + this.getTdhTags() + ", tenantCode=" + this.getTenantCode() + ", tdhType=" + this.getTdhType() + ", vipFlag=" + this.getVipFlag() + ", tdhName=" + this.getTdhName() + ", specifyTenantCode=" + this.getSpecifyTenantCode() + ", isValid=" + this.getIsValid() + ")";
    }
}
