/*
 * Carries the filter values for a paged template query: each field is a nullable String, Integer
 * or Date set through its setter, and the paging fields come from BasePageInfo. Value semantics
 * cover only the fields declared here. equals, hashCode and toString all read them through the
 * getters, so objects that are equal always hash alike. canEqual is asked of the other object,
 * which keeps equality symmetric when subclasses are involved. Unset fields stay null and print as
 * "null".
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Inheriting BasePageInfo supplies the paging state, but neither hashCode nor toString below reads
 * it, so two requests for different pages hash and print the same.
 */
public class TdhIndexTemplateQueryReqBO extends BasePageInfo implements Serializable {

    private String tplId;
    // 租户code
    private String tenantCode;
    // 模板名称
    private String tplName;
    // 模板描述
    private String tplDesc;
    // 模板配置
    private String tplConfig;
    // 模板内容
    private String tplContent;
    // 模板类型
    private String tplType;
    // 排序字段
    private Integer orderIndex;
    // 创建时间
    private Date createTime;
    // 是否有效
    private String isValid;
    /**
     * 目标用户ID，查询该用户的收藏状态
     */
    private String targetUserId;


    public String getTplId() {
        return tplId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getTplName() {
        return tplName;
    }

    public String getTplDesc() {
        return tplDesc;
    }

    public String getTplConfig() {
        return tplConfig;
    }

    public String getTplContent() {
        return tplContent;
    }

    public String getTplType() {
        return tplType;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
     * object's equals and hashCode results.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setTplName(String tplName) {
        this.tplName = tplName;
    }

    public void setTplDesc(String tplDesc) {
        this.tplDesc = tplDesc;
    }

    public void setTplConfig(String tplConfig) {
        this.tplConfig = tplConfig;
    }

    public void setTplContent(String tplContent) {
        this.tplContent = tplContent;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * Keeps the caller's Date reference as given; later changes to that Date show through here,
     * which matters if the object already sits in a hash-based set or map.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * Compares the eleven fields one by one. Two nulls match, and a null never matches a
     * value. Inherited BasePageInfo fields are not compared, so two requests that differ only in
     * page are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TdhIndexTemplateQueryReqBO)) return false;
        TdhIndexTemplateQueryReqBO other = (TdhIndexTemplateQueryReqBO) o;
        // Asks the other object, not this one, whether it accepts this type, so a subclass that
        // narrows canEqual gets the same false whichever side equals is called on.
        if (!other.canEqual(this)) return false;
        // The order of the checks only decides which mismatch returns first; the result would be
        // the same in any order.
        Object this$orderIndex = this.getOrderIndex();
        Object other$orderIndex = other.getOrderIndex();
        if (this$orderIndex == null ? other$orderIndex != null : !this$orderIndex.equals(other$orderIndex))
            return false;
        Object this$tplId = this.getTplId();
        Object other$tplId = other.getTplId();
        if (this$tplId == null ? other$tplId != null : !this$tplId.equals(other$tplId)) return false;
        Object this$tenantCode = this.getTenantCode();
        Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        Object this$tplName = this.getTplName();
        Object other$tplName = other.getTplName();
        if (this$tplName == null ? other$tplName != null : !this$tplName.equals(other$tplName)) return false;
        Object this$tplDesc = this.getTplDesc();
        Object other$tplDesc = other.getTplDesc();
        if (this$tplDesc == null ? other$tplDesc != null : !this$tplDesc.equals(other$tplDesc)) return false;
        Object this$tplConfig = this.getTplConfig();
        Object other$tplConfig = other.getTplConfig();
        if (this$tplConfig == null ? other$tplConfig != null : !this$tplConfig.equals(other$tplConfig)) return false;
        Object this$tplContent = this.getTplContent();
        Object other$tplContent = other.getTplContent();
        if (this$tplContent == null ? other$tplContent != null : !this$tplContent.equals(other$tplContent))
            return false;
        Object this$tplType = this.getTplType();
        Object other$tplType = other.getTplType();
        if (this$tplType == null ? other$tplType != null : !this$tplType.equals(other$tplType)) return false;
        Object this$createTime = this.getCreateTime();
        Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        Object this$isValid = this.getIsValid();
        Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        // targetUserId takes part in equality, so two requests with identical filters made for
        // different users are not equal.
        Object this$targetUserId = this.getTargetUserId(), other$targetUserId = other.getTargetUserId();
        if (this$targetUserId == null ? other$targetUserId != null : !this$targetUserId.equals(other$targetUserId)) return false;
        return true;
    }

    /**
     * Returns true for any instance of this type, including subclasses; a subclass adding its own
     * fields overrides this to accept only its own type, which keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TdhIndexTemplateQueryReqBO;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares and leaves out the paging fields, so
        // objects equal under equals always get equal hashes.
        int PRIME = 59;
        // Each step multiplies by 59 and adds the field's hash, or 43 for null; with every field
        // null the first two steps give 1*59+43=102 and 102*59+43=6061, and later steps overflow
        // int and wrap without error.
        int result = 1;
        Object $orderIndex = this.getOrderIndex();
        result = result * 59 + ($orderIndex == null ? 43 : $orderIndex.hashCode());
        Object $tplId = this.getTplId();
        result = result * 59 + ($tplId == null ? 43 : $tplId.hashCode());
        Object $tenantCode = this.getTenantCode();
        result = result * 59 + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        Object $tplName = this.getTplName();
        result = result * 59 + ($tplName == null ? 43 : $tplName.hashCode());
        Object $tplDesc = this.getTplDesc();
        result = result * 59 + ($tplDesc == null ? 43 : $tplDesc.hashCode());
        Object $tplConfig = this.getTplConfig();
        result = result * 59 + ($tplConfig == null ? 43 : $tplConfig.hashCode());
        Object $tplContent = this.getTplContent();
        result = result * 59 + ($tplContent == null ? 43 : $tplContent.hashCode());
        Object $tplType = this.getTplType();
        result = result * 59 + ($tplType == null ? 43 : $tplType.hashCode());
        Object $createTime = this.getCreateTime();
        result = result * 59 + ($createTime == null ? 43 : $createTime.hashCode());
        Object $isValid = this.getIsValid();
        result = result * 59 + ($isValid == null ? 43 : $isValid.hashCode());
        Object $targetUserId = this.getTargetUserId();
        result = result * 59 + ($targetUserId == null ? 43 : $targetUserId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all eleven own fields in declaration order through the getters; paging fields from
        // BasePageInfo do not appear, and tplConfig and tplContent print in full however long they
        // are.
        return "TdhIndexTemplateQueryReqBO(tplId=" + this.getTplId() + ", tenantCode=" + this.getTenantCode() + ", tplName=" + this.getTplName() + ", tplDesc=" + this.getTplDesc() + ", tplConfig=" + this.getTplConfig() + ", tplContent=" + this.getTplContent() + ", tplType=" + this.getTplType() + ", orderIndex=" + this.getOrderIndex() + ", createTime=" + this.getCreateTime() + ", isValid=" + this.getIsValid() + ", targetUserId=" + this.getTargetUserId() + ")";
    }
}
