/*
 * Holds one material package as handed back to callers: identifiers, descriptive text, category
 * and colour attributes, creator and two timestamps, a sort index, and validity and status values.
 * Every field is set one by one through a setter; nothing is computed or checked here. equals and
 * hashCode cover all seventeen fields, starting with orderIndex, so two responses are equal only
 * when every value, including both timestamps, matches. toString prints the fields in declaration
 * order, which differs from the order used for comparison.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the query object, it carries no validation constraints and extends no base class, so all
 * of its state is visible in this file.
 */
public class TdhMaterialPackageRspBo implements Serializable {

    /**
     * The same package id appears on the query side as a filter, so a response can be matched back
     * to the query field of the same name.
     */
    private String pkgId;
    private String pkgName;
    private String pkgType;
    //备注
    private String pkgDesc;
    //封面图
    private String pkgCover;
    /**
     * pkgUrl exists only on the response side; the query object has no matching filter.
     */
    private String pkgUrl;
    // 一级类目
    private String category1;
    // 二级类目
    private String category2;
    // 核心关键词
    private String keywords;
    //素材包颜色
    private String color;
    //素材包配色
    private String colorSet;
    //创建人
    private String createUser;
    //创建日期
    private Date createTime;
    //最后更新时间
    private Date updateTime;
    //排序字段
    private Integer orderIndex;
    //是否有效
    private String isValid;
    //状态
    private String status;
    public String getPkgId() {
        return pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgType() {
        return pkgType;
    }

    public String getPkgDesc() {
        return pkgDesc;
    }

    public String getPkgCover() {
        return pkgCover;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public String getCategory1() {
        return category1;
    }

    public String getCategory2() {
        return category2;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getColor() {
        return color;
    }

    public String getColorSet() {
        return colorSet;
    }

    public String getCreateUser() {
        return createUser;
    }

    /**
     * Returns the stored Date itself. A caller that calls setTime on it changes this object, its
     * equality and its hash code.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Shares its Date the same way as getCreateTime, so the same care applies before mutating it.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Integer rather than int, so it can be null. equals compares it with Integer.equals, that is
     * by value.
     */
    public Integer getOrderIndex() {
        return orderIndex;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getStatus() {
        return status;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPkgType(String pkgType) {
        this.pkgType = pkgType;
    }

    public void setPkgDesc(String pkgDesc) {
        this.pkgDesc = pkgDesc;
    }

    public void setPkgCover(String pkgCover) {
        this.pkgCover = pkgCover;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorSet(String colorSet) {
        this.colorSet = colorSet;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date show through here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Null is accepted and is then handled by the null branches in equals and hashCode.
     */
    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof also fails for null, so equals(null) is false without any field access.
        if (!(o instanceof TdhMaterialPackageRspBo)) return false;
        final TdhMaterialPackageRspBo other = (TdhMaterialPackageRspBo) o;
        // Asking the other side keeps equals symmetric if a subclass overrides canEqual to refuse
        // plain instances.
        if (!other.canEqual(this)) return false;
        // Checking orderIndex first only changes how early a mismatch stops the scan, not the
        // result.
        final Object this$orderIndex = this.getOrderIndex();
        final Object other$orderIndex = other.getOrderIndex();
        // Integer.equals compares values: two separately boxed 1000s still match here, whereas a
        // reference check would treat them as different outside the small-value Integer cache.
        if (this$orderIndex == null ? other$orderIndex != null : !this$orderIndex.equals(other$orderIndex))
            return false;
        final Object this$pkgId = this.getPkgId();
        final Object other$pkgId = other.getPkgId();
        if (this$pkgId == null ? other$pkgId != null : !this$pkgId.equals(other$pkgId)) return false;
        final Object this$pkgName = this.getPkgName();
        final Object other$pkgName = other.getPkgName();
        if (this$pkgName == null ? other$pkgName != null : !this$pkgName.equals(other$pkgName)) return false;
        final Object this$pkgType = this.getPkgType();
        final Object other$pkgType = other.getPkgType();
        if (this$pkgType == null ? other$pkgType != null : !this$pkgType.equals(other$pkgType)) return false;
        final Object this$pkgDesc = this.getPkgDesc();
        final Object other$pkgDesc = other.getPkgDesc();
        if (this$pkgDesc == null ? other$pkgDesc != null : !this$pkgDesc.equals(other$pkgDesc)) return false;
        final Object this$pkgCover = this.getPkgCover();
        final Object other$pkgCover = other.getPkgCover();
        if (this$pkgCover == null ? other$pkgCover != null : !this$pkgCover.equals(other$pkgCover)) return false;
        final Object this$pkgUrl = this.getPkgUrl();
        final Object other$pkgUrl = other.getPkgUrl();
        if (this$pkgUrl == null ? other$pkgUrl != null : !this$pkgUrl.equals(other$pkgUrl)) return false;
        final Object this$category1 = this.getCategory1();
        final Object other$category1 = other.getCategory1();
        if (this$category1 == null ? other$category1 != null : !this$category1.equals(other$category1)) return false;
        final Object this$category2 = this.getCategory2();
        final Object other$category2 = other.getCategory2();
        if (this$category2 == null ? other$category2 != null : !this$category2.equals(other$category2)) return false;
        final Object this$keywords = this.getKeywords();
        final Object other$keywords = other.getKeywords();
        if (this$keywords == null ? other$keywords != null : !this$keywords.equals(other$keywords)) return false;
        final Object this$color = this.getColor();
        final Object other$color = other.getColor();
        if (this$color == null ? other$color != null : !this$color.equals(other$color)) return false;
        final Object this$colorSet = this.getColorSet();
        final Object other$colorSet = other.getColorSet();
        if (this$colorSet == null ? other$colorSet != null : !this$colorSet.equals(other$colorSet)) return false;
        final Object this$createUser = this.getCreateUser();
        final Object other$createUser = other.getCreateUser();
        if (this$createUser == null ? other$createUser != null : !this$createUser.equals(other$createUser))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        // Date.equals compares millisecond timestamps. Two distinct Date objects for the same
        // instant match, and a one-millisecond difference makes the responses unequal.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        return true;
    }

    /**
     * Overriding this in a subclass lets that subclass refuse equality with plain instances from
     * both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TdhMaterialPackageRspBo;
    }

    @Override
    public int hashCode() {
        // 59 multiplies the running result and 43 is added for a null field. For example,
        // orderIndex 5 (Integer.hashCode is the value) gives 1*59+5 = 64, then a null pkgId gives
        // 64*59+43 = 3819. Overflow wraps without error.
        final int PRIME = 59;
        int result = 1;
        final Object $orderIndex = this.getOrderIndex();
        result = result * PRIME + ($orderIndex == null ? 43 : $orderIndex.hashCode());
        final Object $pkgId = this.getPkgId();
        result = result * PRIME + ($pkgId == null ? 43 : $pkgId.hashCode());
        final Object $pkgName = this.getPkgName();
        result = result * PRIME + ($pkgName == null ? 43 : $pkgName.hashCode());
        final Object $pkgType = this.getPkgType();
        result = result * PRIME + ($pkgType == null ? 43 : $pkgType.hashCode());
        final Object $pkgDesc = this.getPkgDesc();
        result = result * PRIME + ($pkgDesc == null ? 43 : $pkgDesc.hashCode());
        final Object $pkgCover = this.getPkgCover();
        result = result * PRIME + ($pkgCover == null ? 43 : $pkgCover.hashCode());
        final Object $pkgUrl = this.getPkgUrl();
        result = result * PRIME + ($pkgUrl == null ? 43 : $pkgUrl.hashCode());
        final Object $category1 = this.getCategory1();
        result = result * PRIME + ($category1 == null ? 43 : $category1.hashCode());
        final Object $category2 = this.getCategory2();
        result = result * PRIME + ($category2 == null ? 43 : $category2.hashCode());
        final Object $keywords = this.getKeywords();
        result = result * PRIME + ($keywords == null ? 43 : $keywords.hashCode());
        final Object $color = this.getColor();
        result = result * PRIME + ($color == null ? 43 : $color.hashCode());
        final Object $colorSet = this.getColorSet();
        result = result * PRIME + ($colorSet == null ? 43 : $colorSet.hashCode());
        final Object $createUser = this.getCreateUser();
        result = result * PRIME + ($createUser == null ? 43 : $createUser.hashCode());
        // Date.hashCode is derived from its millisecond value, so mutating a shared Date changes
        // this hash. An instance held in a HashSet would then sit in the wrong bucket.
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        // The field set matches equals, so equal responses always produce the same hash.
        return result;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, which uses the JVM's default time zone, and null
        // fields print as null.
        return "TdhMaterialPackageRspBo(" +
                "pkgId=" + this.getPkgId() +
                ", pkgName=" + this.getPkgName() +
                ", pkgType=" + this.getPkgType() +
                ", pkgDesc=" + this.getPkgDesc() +
                ", pkgCover=" + this.getPkgCover() +
                ", pkgUrl=" + this.getPkgUrl() +
                ", category1=" + this.getCategory1() +
                ", category2=" + this.getCategory2() +
                ", keywords=" + this.getKeywords() +
                ", color=" + this.getColor() +
                ", colorSet=" + this.getColorSet() +
                ", createUser=" + this.getCreateUser() +
                ", createTime=" + this.getCreateTime() +
                ", updateTime=" + this.getUpdateTime() +
                ", orderIndex=" + this.getOrderIndex() +
                ", isValid=" + this.getIsValid() +
                ", status=" + this.getStatus() +
                ")";
    }
}
