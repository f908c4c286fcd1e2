/*
 * Holds one template record returned by a template query: the request object's fields minus
 * targetUserId, with no paging fields. Each field is set through its setter and may be null.
 * equals, hashCode and toString read the ten fields through the getters, with null matching only
 * null. hashCode mixes exactly the fields equals compares, so equal objects hash alike. canEqual
 * is checked on the other object so equality with a subclass stays symmetric.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the request object it does not extend BasePageInfo, so it carries no paging state at all.
 */
public class TdhIndexTemplateQueryRspBO implements Serializable {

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
     * Returns the stored Date, not a copy; changing it afterwards also changes equals and hashCode
     * results, which matters if the object sits in a hash-based set or map.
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
     * Keeps the caller's Date reference as given, so later changes to that Date are seen here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    @Override
    public boolean equals(Object o) {
        // The same object short-circuits to true before any field is read.
        if (o == this) return true;
        if (!(o instanceof TdhIndexTemplateQueryRspBO)) return false;
        TdhIndexTemplateQueryRspBO other = (TdhIndexTemplateQueryRspBO) o;
        // Calling canEqual on the other object means a subclass that narrows it to its own type
        // yields false from both sides.
        if (!other.canEqual(this)) return false;
        // Ten fields are compared in turn; two nulls match, a null never matches a value, and the
        // first mismatch returns false.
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
        // Reached only when all ten fields match.
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TdhIndexTemplateQueryRspBO;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starts at 1 and, for each field, multiplies by 59 and adds that field's hash or 43 for
        // null; e.g. orderIndex 3 gives 1*59+3=62, since an Integer hashes to its value, then a
        // null tplId gives 62*59+43=3701. Overflow wraps without error.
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
        return result;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order, null fields as "null"; the Date goes through
        // Date.toString, so its text depends on the default time zone.
        return "TdhIndexTemplateQueryRspBO(tplId=" + this.getTplId() + ", tenantCode=" + this.getTenantCode() + ", tplName=" + this.getTplName() + ", tplDesc=" + this.getTplDesc() + ", tplConfig=" + this.getTplConfig() + ", tplContent=" + this.getTplContent() + ", tplType=" + this.getTplType() + ", orderIndex=" + this.getOrderIndex() + ", createTime=" + this.getCreateTime() + ", isValid=" + this.getIsValid() + ")";
    }
}
