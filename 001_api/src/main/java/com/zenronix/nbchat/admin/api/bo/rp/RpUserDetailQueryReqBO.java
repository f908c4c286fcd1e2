/*
 * Holds the filter and paging criteria for a per-user report detail query as a mutable bean.
 * Callers fill it through setters, and the paging part comes from BasePageInfo. Its value
 * semantics cover only the nineteen fields declared here: equals compares them pairwise in
 * declaration order, hashCode folds the same fields in the same order, and toString prints them
 * all. canEqual keeps equals symmetric when subclasses are involved. Nothing in the class checks
 * ranges, formats or consistency between fields.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import com.zenronix.nbchat.admin.api.valid.ValidFilter;
import com.zenronix.nicc.common.bo.BasePageInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * 报表用户详情查询请求对象
 */
public class RpUserDetailQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * Every field starts as null and null is carried through unchanged; in equals a null field
     * matches only another null, and in hashCode it contributes the constant 43.
     */
    private Long id;
    private String phone;
    private String userType;
    private String targetUid;
    private String targetTenant;
    private String companyName;
    /**
     * regStartTime/regEndTime and payStartTime/payEndTime come in start/end pairs, but no code
     * here requires start to precede end or both halves to be set.
     */
    private Date regStartTime;
    private Date regEndTime;
    private String regChannel;
    private String vipStatus;
    private String vipType;
    private String isPay;
    private String keyword;
    private String userId;
    private Date payStartTime;
    private Date payEndTime;
    @ValidFilter
    private String videoMakeCountFilter;
    @ValidFilter
    private String pptMakeCountFilter;
    @ValidFilter
    private String examMakeCountFilter;

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserType() {
        return userType;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public String getTargetTenant() {
        return targetTenant;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Date getters hand back the stored reference itself, so a caller that mutates the returned
     * Date changes this request's state and its hash.
     */
    public Date getRegStartTime() {
        return regStartTime;
    }

    public Date getRegEndTime() {
        return regEndTime;
    }

    public String getRegChannel() {
        return regChannel;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public String getVipType() {
        return vipType;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUserId() {
        return userId;
    }

    public Date getPayStartTime() {
        return payStartTime;
    }

    public Date getPayEndTime() {
        return payEndTime;
    }

    public String getVideoMakeCountFilter() {
        return videoMakeCountFilter;
    }

    public String getPptMakeCountFilter() {
        return pptMakeCountFilter;
    }

    public String getExamMakeCountFilter() {
        return examMakeCountFilter;
    }

    /**
     * Setters assign without validation, so a request can be passed around half-filled, with every
     * unset criterion left null.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setTargetTenant(String targetTenant) {
        this.targetTenant = targetTenant;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * The caller's Date reference is kept rather than a copy; mutating that Date afterwards also
     * changes this request, including its equals and hashCode results.
     */
    public void setRegStartTime(Date regStartTime) {
        this.regStartTime = regStartTime;
    }

    public void setRegEndTime(Date regEndTime) {
        this.regEndTime = regEndTime;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPayStartTime(Date payStartTime) {
        this.payStartTime = payStartTime;
    }

    public void setPayEndTime(Date payEndTime) {
        this.payEndTime = payEndTime;
    }

    public void setVideoMakeCountFilter(String videoMakeCountFilter) {
        this.videoMakeCountFilter = videoMakeCountFilter;
    }

    public void setPptMakeCountFilter(String pptMakeCountFilter) {
        this.pptMakeCountFilter = pptMakeCountFilter;
    }

    public void setExamMakeCountFilter(String examMakeCountFilter) {
        this.examMakeCountFilter = examMakeCountFilter;
    }

    @Override
    public boolean equals(Object o) {
        // An object compared with itself returns true at once, before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate
        // check.
        if (!(o instanceof RpUserDetailQueryReqBO)) return false;
        final RpUserDetailQueryReqBO other = (RpUserDetailQueryReqBO) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to demand its own type refuses the comparison in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Every field uses the same null-safe test: both null is a match, exactly one null fails,
        // and otherwise the value's own equals decides, so Strings compare case-sensitively and
        // Dates by their millisecond instant.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$userType = this.getUserType();
        final Object other$userType = other.getUserType();
        if (this$userType == null ? other$userType != null : !this$userType.equals(other$userType)) return false;
        final Object this$targetUid = this.getTargetUid();
        final Object other$targetUid = other.getTargetUid();
        if (this$targetUid == null ? other$targetUid != null : !this$targetUid.equals(other$targetUid)) return false;
        final Object this$targetTenant = this.getTargetTenant();
        final Object other$targetTenant = other.getTargetTenant();
        if (this$targetTenant == null ? other$targetTenant != null : !this$targetTenant.equals(other$targetTenant))
            return false;
        final Object this$companyName = this.getCompanyName();
        final Object other$companyName = other.getCompanyName();
        if (this$companyName == null ? other$companyName != null : !this$companyName.equals(other$companyName))
            return false;
        final Object this$regStartTime = this.getRegStartTime();
        final Object other$regStartTime = other.getRegStartTime();
        if (this$regStartTime == null ? other$regStartTime != null : !this$regStartTime.equals(other$regStartTime))
            return false;
        final Object this$regEndTime = this.getRegEndTime();
        final Object other$regEndTime = other.getRegEndTime();
        if (this$regEndTime == null ? other$regEndTime != null : !this$regEndTime.equals(other$regEndTime))
            return false;
        final Object this$regChannel = this.getRegChannel();
        final Object other$regChannel = other.getRegChannel();
        if (this$regChannel == null ? other$regChannel != null : !this$regChannel.equals(other$regChannel))
            return false;
        final Object this$vipStatus = this.getVipStatus();
        final Object other$vipStatus = other.getVipStatus();
        if (this$vipStatus == null ? other$vipStatus != null : !this$vipStatus.equals(other$vipStatus)) return false;
        final Object this$vipType = this.getVipType();
        final Object other$vipType = other.getVipType();
        if (this$vipType == null ? other$vipType != null : !this$vipType.equals(other$vipType)) return false;
        final Object this$isPay = this.getIsPay();
        final Object other$isPay = other.getIsPay();
        if (this$isPay == null ? other$isPay != null : !this$isPay.equals(other$isPay)) return false;
        final Object this$keyword = this.getKeyword();
        final Object other$keyword = other.getKeyword();
        if (this$keyword == null ? other$keyword != null : !this$keyword.equals(other$keyword)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$payStartTime = this.getPayStartTime();
        final Object other$payStartTime = other.getPayStartTime();
        if (this$payStartTime == null ? other$payStartTime != null : !this$payStartTime.equals(other$payStartTime))
            return false;
        final Object this$payEndTime = this.getPayEndTime();
        final Object other$payEndTime = other.getPayEndTime();
        if (this$payEndTime == null ? other$payEndTime != null : !this$payEndTime.equals(other$payEndTime))
            return false;
        final Object this$videoMakeCountFilter = this.getVideoMakeCountFilter();
        final Object other$videoMakeCountFilter = other.getVideoMakeCountFilter();
        if (this$videoMakeCountFilter == null ? other$videoMakeCountFilter != null : !this$videoMakeCountFilter.equals(other$videoMakeCountFilter))
            return false;
        final Object this$pptMakeCountFilter = this.getPptMakeCountFilter();
        final Object other$pptMakeCountFilter = other.getPptMakeCountFilter();
        if (this$pptMakeCountFilter == null ? other$pptMakeCountFilter != null : !this$pptMakeCountFilter.equals(other$pptMakeCountFilter))
            return false;
        final Object this$examMakeCountFilter = this.getExamMakeCountFilter();
        final Object other$examMakeCountFilter = other.getExamMakeCountFilter();
        if (this$examMakeCountFilter == null ? other$examMakeCountFilter != null : !this$examMakeCountFilter.equals(other$examMakeCountFilter))
            return false;
        // Reached only when all nineteen fields match; state inherited from BasePageInfo is not
        // consulted, so two requests that differ only there compare equal.
        return true;
    }

    /**
     * A subclass that adds state should override this to accept only its own type, otherwise a
     * base instance and a subclass instance could compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RpUserDetailQueryReqBO;
    }

    @Override
    public int hashCode() {
        // Starts from 1 and, for each field in the same order as equals, multiplies by 59 and adds
        // the field's hash, or 43 for null, with int overflow simply wrapping. Example: id=5L then
        // phone null gives 1*59+5=64, then 64*59+43=3819 before the next field.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $userType = this.getUserType();
        result = result * PRIME + ($userType == null ? 43 : $userType.hashCode());
        final Object $targetUid = this.getTargetUid();
        result = result * PRIME + ($targetUid == null ? 43 : $targetUid.hashCode());
        final Object $targetTenant = this.getTargetTenant();
        result = result * PRIME + ($targetTenant == null ? 43 : $targetTenant.hashCode());
        final Object $companyName = this.getCompanyName();
        result = result * PRIME + ($companyName == null ? 43 : $companyName.hashCode());
        final Object $regStartTime = this.getRegStartTime();
        result = result * PRIME + ($regStartTime == null ? 43 : $regStartTime.hashCode());
        final Object $regEndTime = this.getRegEndTime();
        result = result * PRIME + ($regEndTime == null ? 43 : $regEndTime.hashCode());
        final Object $regChannel = this.getRegChannel();
        result = result * PRIME + ($regChannel == null ? 43 : $regChannel.hashCode());
        final Object $vipStatus = this.getVipStatus();
        result = result * PRIME + ($vipStatus == null ? 43 : $vipStatus.hashCode());
        final Object $vipType = this.getVipType();
        result = result * PRIME + ($vipType == null ? 43 : $vipType.hashCode());
        final Object $isPay = this.getIsPay();
        result = result * PRIME + ($isPay == null ? 43 : $isPay.hashCode());
        final Object $keyword = this.getKeyword();
        result = result * PRIME + ($keyword == null ? 43 : $keyword.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $payStartTime = this.getPayStartTime();
        result = result * PRIME + ($payStartTime == null ? 43 : $payStartTime.hashCode());
        final Object $payEndTime = this.getPayEndTime();
        result = result * PRIME + ($payEndTime == null ? 43 : $payEndTime.hashCode());
        final Object $videoMakeCountFilter = this.getVideoMakeCountFilter();
        result = result * PRIME + ($videoMakeCountFilter == null ? 43 : $videoMakeCountFilter.hashCode());
        final Object $pptMakeCountFilter = this.getPptMakeCountFilter();
        result = result * PRIME + ($pptMakeCountFilter == null ? 43 : $pptMakeCountFilter.hashCode());
        final Object $examMakeCountFilter = this.getExamMakeCountFilter();
        result = result * PRIME + ($examMakeCountFilter == null ? 43 : $examMakeCountFilter.hashCode());
        // Equal objects get equal hashes because the field list matches equals exactly, and
        // inherited state is left out of both.
        return result;
    }

    @Override
    public String toString() {
        // Each value is concatenated through String.valueOf, so null fields show as the text null
        // and Dates appear in Date.toString form.
        return "RpUserDetailQueryReqBO(id=" + this.getId() + ", phone=" + this.getPhone() + ", userType=" + this.getUserType() + ", targetUid=" + this.getTargetUid() + ", targetTenant=" + this.getTargetTenant() + ", companyName=" + this.getCompanyName() + ", regStartTime=" + this.getRegStartTime() + ", regEndTime=" + this.getRegEndTime() + ", regChannel=" + this.getRegChannel() + ", vipStatus=" + this.getVipStatus() + ", vipType=" + this.getVipType() + ", isPay=" + this.getIsPay() + ", keyword=" + this.getKeyword() + ", userId=" + this.getUserId() + ", payStartTime=" + this.getPayStartTime() + ", payEndTime=" + this.getPayEndTime() + ", videoMakeCountFilter=" + this.getVideoMakeCountFilter() + ", pptMakeCountFilter=" + this.getPptMakeCountFilter() + ", examMakeCountFilter=" + this.getExamMakeCountFilter() + ")";
    }
}
