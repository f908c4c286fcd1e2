/*
 * Holds the filter values for a material-package query as nullable Strings, on top of whatever it
 * inherits from BasePageInfo. When the object is validated, Bean Validation @Size constraints cap
 * the lengths of the package name, keywords and description. equals, hashCode and toString all
 * walk the same thirteen declared fields in the same order, so queries with matching criteria
 * compare equal and hash alike. None of them consults the superclass, so inherited state plays no
 * part in equality, hashing or the printed form.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;

import java.io.Serializable;

import javax.validation.constraints.Size;

public class TdhMaterialPackageQueryBO extends BasePageInfo implements Serializable {
    /**
     * pkgId is compared and hashed first, so a mismatch here ends equals before any other field is
     * read.
     */
    private String pkgId;
    private String category1;
    private String category2;
    private String color;
    private String colorSet;
    @Size(max = 30, message = "素材包名称长度不能超过30个字符")
    private String pkgName;
    /**
     * Follows the same rule as pkgName with a ceiling of 60, applied to the whole stored value
     * however the caller formats it.
     */
    @Size(max = 60, message = "核心关键词长度不能超过60个字符")
    private String keywords;
    /**
     * Unlike name, keywords and description, the cover field has no length constraint, so
     * validation accepts a value of any size.
     */
    private String pkgCover;
    //备注
    @Size(max = 200, message = "素材包描述长度不能超过200个字符")
    private String pkgDesc;
    //创建人
    private String createUser;
    //素材包类型
    private String pkgType;
    //是否有效
    private String isValid;
    //状态
    private String status;

    public String getPkgId() {
        return pkgId;
    }

    public String getCategory1() {
        return category1;
    }

    public String getCategory2() {
        return category2;
    }

    public String getColor() {
        return color;
    }

    public String getColorSet() {
        return colorSet;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getPkgCover() {
        return pkgCover;
    }

    public String getPkgDesc() {
        return pkgDesc;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getPkgType() {
        return pkgType;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each setter stores the value exactly as given, with no trimming or checks. The length limits
     * are enforced only when a validator runs over the object.
     */
    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorSet(String colorSet) {
        this.colorSet = colorSet;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPkgCover(String pkgCover) {
        this.pkgCover = pkgCover;
    }

    public void setPkgDesc(String pkgDesc) {
        this.pkgDesc = pkgDesc;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setPkgType(String pkgType) {
        this.pkgType = pkgType;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check makes x.equals(x) true without reading any field.
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false instead of throwing.
        if (!(o instanceof TdhMaterialPackageQueryBO)) return false;
        final TdhMaterialPackageQueryBO other = (TdhMaterialPackageQueryBO) o;
        // The other object is asked whether it accepts this one. If a subclass narrows canEqual,
        // equality with a plain instance is refused from both sides, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$pkgId = this.getPkgId();
        final Object other$pkgId = other.getPkgId();
        // The comparison is null-safe: two nulls match and null against a value fails. Otherwise
        // String.equals compares content, so a difference in letter case alone makes the queries
        // unequal.
        if (this$pkgId == null ? other$pkgId != null : !this$pkgId.equals(other$pkgId)) return false;
        final Object this$category1 = this.getCategory1();
        final Object other$category1 = other.getCategory1();
        if (this$category1 == null ? other$category1 != null : !this$category1.equals(other$category1)) return false;
        final Object this$category2 = this.getCategory2();
        final Object other$category2 = other.getCategory2();
        if (this$category2 == null ? other$category2 != null : !this$category2.equals(other$category2)) return false;
        final Object this$color = this.getColor();
        final Object other$color = other.getColor();
        if (this$color == null ? other$color != null : !this$color.equals(other$color)) return false;
        final Object this$colorSet = this.getColorSet();
        final Object other$colorSet = other.getColorSet();
        if (this$colorSet == null ? other$colorSet != null : !this$colorSet.equals(other$colorSet)) return false;
        final Object this$pkgName = this.getPkgName();
        final Object other$pkgName = other.getPkgName();
        if (this$pkgName == null ? other$pkgName != null : !this$pkgName.equals(other$pkgName)) return false;
        final Object this$keywords = this.getKeywords();
        final Object other$keywords = other.getKeywords();
        if (this$keywords == null ? other$keywords != null : !this$keywords.equals(other$keywords)) return false;
        final Object this$pkgCover = this.getPkgCover();
        final Object other$pkgCover = other.getPkgCover();
        if (this$pkgCover == null ? other$pkgCover != null : !this$pkgCover.equals(other$pkgCover)) return false;
        final Object this$pkgDesc = this.getPkgDesc();
        final Object other$pkgDesc = other.getPkgDesc();
        if (this$pkgDesc == null ? other$pkgDesc != null : !this$pkgDesc.equals(other$pkgDesc)) return false;
        final Object this$createUser = this.getCreateUser();
        final Object other$createUser = other.getCreateUser();
        if (this$createUser == null ? other$createUser != null : !this$createUser.equals(other$createUser))
            return false;
        final Object this$pkgType = this.getPkgType();
        final Object other$pkgType = other.getPkgType();
        if (this$pkgType == null ? other$pkgType != null : !this$pkgType.equals(other$pkgType)) return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        // Reached only when all thirteen declared fields match. Nothing inherited from
        // BasePageInfo has been compared.
        return true;
    }

    /**
     * A subclass can override this to return false for plain instances, and the call at the start
     * of equals then rejects the pair.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TdhMaterialPackageQueryBO;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*59 plus its hash, and a null field adds 43. For
        // example, with pkgId and category1 both null, result goes 1 → 1*59+43 = 102 → 102*59+43 =
        // 6061. Later steps keep multiplying, and int overflow wraps silently.
        final int PRIME = 59;
        int result = 1;
        final Object $pkgId = this.getPkgId();
        result = result * PRIME + ($pkgId == null ? 43 : $pkgId.hashCode());
        final Object $category1 = this.getCategory1();
        result = result * PRIME + ($category1 == null ? 43 : $category1.hashCode());
        final Object $category2 = this.getCategory2();
        result = result * PRIME + ($category2 == null ? 43 : $category2.hashCode());
        final Object $color = this.getColor();
        result = result * PRIME + ($color == null ? 43 : $color.hashCode());
        final Object $colorSet = this.getColorSet();
        result = result * PRIME + ($colorSet == null ? 43 : $colorSet.hashCode());
        final Object $pkgName = this.getPkgName();
        result = result * PRIME + ($pkgName == null ? 43 : $pkgName.hashCode());
        final Object $keywords = this.getKeywords();
        result = result * PRIME + ($keywords == null ? 43 : $keywords.hashCode());
        final Object $pkgCover = this.getPkgCover();
        result = result * PRIME + ($pkgCover == null ? 43 : $pkgCover.hashCode());
        final Object $pkgDesc = this.getPkgDesc();
        result = result * PRIME + ($pkgDesc == null ? 43 : $pkgDesc.hashCode());
        final Object $createUser = this.getCreateUser();
        result = result * PRIME + ($createUser == null ? 43 : $createUser.hashCode());
        final Object $pkgType = this.getPkgType();
        result = result * PRIME + ($pkgType == null ? 43 : $pkgType.hashCode());
        final Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        // The same fields as equals are used, so equal queries always hash alike. Changing a field
        // after the object is stored in a hash-based collection changes this value, and the object
        // can no longer be found there.
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null and leaves out inherited
        // fields. Description and keywords appear in full, so long values produce long lines.
        return "TdhMaterialPackageQueryBO(" +
                "pkgId=" + this.getPkgId() +
                ", category1=" + this.getCategory1() +
                ", category2=" + this.getCategory2() +
                ", color=" + this.getColor() +
                ", colorSet=" + this.getColorSet() +
                ", pkgName=" + this.getPkgName() +
                ", keywords=" + this.getKeywords() +
                ", pkgCover=" + this.getPkgCover() +
                ", pkgDesc=" + this.getPkgDesc() +
                ", createUser=" + this.getCreateUser() +
                ", pkgType=" + this.getPkgType() +
                ", isValid=" + this.getIsValid() +
                ", status=" + this.getStatus() +
                ")";
    }
}
