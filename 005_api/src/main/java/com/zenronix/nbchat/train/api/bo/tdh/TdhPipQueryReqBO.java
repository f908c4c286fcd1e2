/*
 * Holds the filter values for a paged lookup of pip records, plus the paging state inherited from
 * BasePageInfo, as a serialisable object. Callers fill it through plain setters with no checks.
 * Every field starts null except sourceType, which starts as "0". equals, hashCode and toString
 * all read the fields through the getters in the same declaration order, so a new field has to be
 * added to all three to keep them in step. urlList nests TdhPipUrlBO entries, and their own equals
 * and hashCode decide how two lists compare.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Query request for Tdh pip records. Paging state comes from BasePageInfo, but equals, hashCode
 * and toString here cover only the sixteen fields declared in this class. Two requests that
 * differ only in paging therefore compare equal and hash alike.
 */
public class TdhPipQueryReqBO extends BasePageInfo implements Serializable {
    /**
     * Set to "0" at construction, so a request that never calls setSourceType still carries that
     * value. After setSourceType(null), equals and hashCode treat it like any other null field.
     */
    private String sourceType = "0"; // 数据源类型
    private String pipId;
    private String firstFrame;
    private String tenantCode;//	string	所属租户
    private String category;
    private String name;//	string	元数据名称
    private String userId;
    private String pipType;//	string	元数据类型
    private String pipDesc;//	string	元数据描述
    private String pipUrl;//	string	地址
    private String isValid;//	string	元数据是否有效
    private Date createTime;//	date	创建时间
    /**
     * Stored and returned by reference through setUrlList and getUrlList. A caller who changes the
     * list afterwards therefore changes this request's equals, hashCode and toString too.
     */
    private List<TdhPipUrlBO> urlList;
    private String fileType;
    /**
     * 标签，为空时按 pip 处理
     */
    private String tag;
    /**
     * 企业共享状态
     */
    private String shareStatus;

    public String getSourceType() {
        return sourceType;
    }

    public String getPipId() {
        return pipId;
    }

    public String getFirstFrame() {
        return firstFrame;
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

    public String getIsValid() {
        return isValid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<TdhPipUrlBO> getUrlList() {
        return urlList;
    }

    public String getFileType() {
        return fileType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setPipId(String pipId) {
        this.pipId = pipId;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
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

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUrlList(List<TdhPipUrlBO> urlList) {
        this.urlList = urlList;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short cut: an object always equals itself, whatever its fields hold.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here, as does any object
        // that is not a TdhPipQueryReqBO.
        if (!(o instanceof TdhPipQueryReqBO)) return false;
        TdhPipQueryReqBO other = (TdhPipQueryReqBO) o;
        // The other object is asked whether it accepts this class. A subclass that overrides
        // canEqual can then refuse to equal a plain request, and equals gives the same answer in
        // both directions.
        if (!other.canEqual(this)) return false;
        // Each pair below is compared null-safely: two nulls match, a null against a value does
        // not, and otherwise the value's own equals decides. The first mismatch returns false at
        // once.
        Object this$sourceType = this.getSourceType(), other$sourceType = other.getSourceType();
        if (this$sourceType == null ? other$sourceType != null : !this$sourceType.equals(other$sourceType)) return false;
        Object this$pipId = this.getPipId(), other$pipId = other.getPipId();
        if (this$pipId == null ? other$pipId != null : !this$pipId.equals(other$pipId)) return false;
        Object this$firstFrame = this.getFirstFrame(), other$firstFrame = other.getFirstFrame();
        if (this$firstFrame == null ? other$firstFrame != null : !this$firstFrame.equals(other$firstFrame))
            return false;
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
        Object this$isValid = this.getIsValid(), other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        // Date.equals compares the millisecond instants, so two separate Date objects for the same
        // instant match.
        Object this$createTime = this.getCreateTime(), other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        // List.equals matches only lists of the same size whose TdhPipUrlBO elements are equal
        // pair by pair in the same order. An empty list does not equal a null list.
        Object this$urlList = this.getUrlList(), other$urlList = other.getUrlList();
        if (this$urlList == null ? other$urlList != null : !this$urlList.equals(other$urlList)) return false;
        Object this$fileType = this.getFileType(), other$fileType = other.getFileType();
        if (this$fileType == null ? other$fileType != null : !this$fileType.equals(other$fileType)) return false;
        Object this$tag = this.getTag(), other$tag = other.getTag();
        if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) return false;
        Object this$shareStatus = this.getShareStatus(), other$shareStatus = other.getShareStatus();
        if (this$shareStatus == null ? other$shareStatus != null : !this$shareStatus.equals(other$shareStatus)) return false;
        return true;
    }

    /**
     * Hook that equals calls on the other operand. It accepts this class and any subclass that
     * does not override it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TdhPipQueryReqBO;
    }

    @Override
    public int hashCode() {
        // Starts from 1, then for each field in equals order multiplies by 59 and adds the field's
        // hash, or 43 for null. With only the default sourceType set, "0".hashCode() is 48, giving
        // 1 * 59 + 48 = 107, then 107 * 59 + 43 = 6356 after the null pipId, and so on. int
        // overflow wraps silently, so large or negative results are normal.
        final int PRIME = 59;
        int result = 1;
        Object $sourceType = this.getSourceType();
        result = result * PRIME + ($sourceType == null ? 43 : $sourceType.hashCode());
        Object $pipId = this.getPipId();
        result = result * PRIME + ($pipId == null ? 43 : $pipId.hashCode());
        Object $firstFrame = this.getFirstFrame();
        result = result * PRIME + ($firstFrame == null ? 43 : $firstFrame.hashCode());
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
        Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        Object $urlList = this.getUrlList();
        // List.hashCode folds the element hashes in order, so reordering urlList changes this
        // hash. An empty list contributes 1, not the 43 used for null.
        result = result * PRIME + ($urlList == null ? 43 : $urlList.hashCode());
        Object $fileType = this.getFileType();
        result = result * PRIME + ($fileType == null ? 43 : $fileType.hashCode());
        Object $tag = this.getTag();
        result = result * PRIME + ($tag == null ? 43 : $tag.hashCode());
        Object $shareStatus = this.getShareStatus();
        result = result * PRIME + ($shareStatus == null ? 43 : $shareStatus.hashCode());
        return result;
    }

    /**
     * Concatenation prints null fields as "null". urlList prints through the list's toString,
     * which calls TdhPipUrlBO.toString on each entry.
     */
    public String toString() {
        return "TdhPipQueryReqBO(sourceType=" + this.getSourceType() + ", pipId=" + this.getPipId() + ", firstFrame=" + this.getFirstFrame() + ", tenantCode=" + this.getTenantCode() + ", category=" + this.getCategory() + ", name=" + this.getName() + ", userId=" + this.getUserId() + ", pipType=" + this.getPipType() + ", pipDesc=" + this.getPipDesc() + ", pipUrl=" + this.getPipUrl() + ", isValid=" + this.getIsValid() + ", createTime=" + this.getCreateTime() + ", urlList=" + this.getUrlList() + ", fileType=" + this.getFileType() + ", tag=" + this.getTag() + ", shareStatus=" + this.getShareStatus() + ")";
    }
}
