/*
 * Holds a set of template lookup values as independent nullable fields: twenty-seven strings and
 * one Integer priority. Plain getters and setters read and write them, and nothing checks what is
 * stored. Callers fill only the fields they need, in any order, and read them back through the
 * getters; no field depends on another and no call order is required. Value equality, hashing and
 * the text form are each computed field by field over the same twenty-eight instance fields, so
 * two instances holding the same values act as one key in hash-based collections.
 */
package com.zenronix.nbchat.train.mapper.po;

import java.io.Serializable;

/**
 * Serializing the whole object works because every instance field is a String or an Integer, both
 * of which are serializable themselves; a new field of any other type must also be serializable or
 * be marked transient.
 */
public class TdhTemplateSelectCondition implements Serializable {
    /**
     * Fixed stream identifier for Java serialization. Keeping it unchanged lets instances written
     * earlier still be read after the class is recompiled; changing it makes reading such streams
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 188568663924454899L;
    /**
     * 模板ID
     */
    private String tpId;


    /**************************模板相关选项关键字**********************************/
    /**
     *  用户ID
     */
    private String userId;

    /**
     * 租户ID
     */
    private String tenantCode;

    /**
     * 可访问的租户范围
     */
    private String targetTenant;

    /**
     * 模板来源类型，1：从模板市场；2：从TDH模板
     */
    private String tplType;

    /**
     * 模板权限，1：公共，2：私有
     */
    private String tpState;

    /**
     * 模板分类，1：视频，2：大模板
     */
    private String tpType;

    /**
     * 边框风格
     */
    private String borderType;

    /**
     * 分类
     */
    private String category;

    /**
     * 标签
     */
    private String tag;

    /**
     * 背景风格
     */
    private String backType;

    /**
     * 权重
     */
    private Integer priority;


    /**
     * TDH模板类型划分，1视频2 大模板
     */
    private String tdhType;

    /**
     * 是否是TDH 0 否 1 是
     */
    private String isTdh;

    /**
     * 风格
     */
    private String style;

    /**
     * 颜色
     */
    private String color;

    /**
     * 排版 横版 竖版
     */
    private String layoutId;

    /**
     * 场景
     */
    private String scene;

    /**
     *  模板ID
     */
    private String tmpId;

    /**
     *  是否是热点词模板 0 否 1 是
     */
    private String isHot;

    /**
     *  关键字
     */
    private String keyword;

    /**
     *  文档总容量
     */
    private String objectSize;

    /**
     *  内容范围
     */
    private String contentSize;

    /**
     * Each getter returns its field exactly as last set, or null when its setter was never called,
     * since no field has a default. permissionType, tpName, tpSource, isValid and vipFlag are
     * declared further down the class, which Java allows, so their getters behave the same as the
     * rest.
     */
    public String getPermissionType() {
        return permissionType;
    }

    public String getTpType() {
        return tpType;
    }

    public String getBorderType() {
        return borderType;
    }

    public String getTag() {
        return tag;
    }

    public String getBackType() {
        return backType;
    }

    /**
     * The only non-String field. A caller that unboxes the result to a primitive int gets a
     * NullPointerException when no priority was set, so check for null first.
     */
    public Integer getPriority() {
        return priority;
    }
    public String getKeyword() {
        return keyword;
    }

    /**
     * tpId and tmpId are separate fields with separate accessors. Setting one leaves the other
     * untouched, and both take part in equals and hashCode on their own.
     */
    public String getTpId() {
        return tpId;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getTargetTenant() {
        return targetTenant;
    }

    public String getCategory() {
        return category;
    }

    public String getTpName() {
        return tpName;
    }

    public String getObjectSize() {
        return objectSize;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getTpSource() {
        return tpSource;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getTmpId() {
        return tmpId;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public String getScene() {
        return scene;
    }

    public String getStyle() {
        return style;
    }

    public String getColor() {
        return color;
    }

    public String getTdhType() {
        return tdhType;
    }

    public String getIsTdh() {
        return isTdh;
    }

    /**
     * tpState, tplType, tpType and tdhType are four distinct fields. Each is stored, compared and
     * hashed independently, so filling the wrong one changes which instances count as equal.
     */
    public String getTpState() {
        return tpState;
    }

    public String getTplType() {
        return tplType;
    }

    /**
     * 模板名称
     */
    private String tpName;

    /**
     * 模板来源
     */
    private String tpSource;

    /**
     * 模板是否逻辑删除
     */
    private String isValid;

    /**
     *  权限 公开 私有
     */
    private String permissionType;

    /**
     * 会员模板 标识  0 否  1 是
     */
    private String vipFlag;

    /**
     * Each setter stores its argument unchanged, with no trimming, validation or null check.
     * Passing null clears the field back to the unset state, and that state is what equals,
     * hashCode and toString then see.
     */
    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public void setTpType(String tpType) {
        this.tpType = tpType;
    }

    public void setBorderType(String borderType) {
        this.borderType = borderType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }

    /**
     * Stores a boxed Integer, so equals later uses Integer.equals, which compares numeric values
     * rather than references; for example two separately created Integer values of 500 still count
     * as equal.
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setTargetTenant(String targetTenant) {
        this.targetTenant = targetTenant;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public void setObjectSize(String objectSize) {
        this.objectSize = objectSize;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public void setTpSource(String tpSource) {
        this.tpSource = tpSource;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTdhType(String tdhType) {
        this.tdhType = tdhType;
    }

    public void setIsTdh(String isTdh) {
        this.isTdh = isTdh;
    }

    public void setTpState(String tpState) {
        this.tpState = tpState;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    /**
     * Two instances are equal only when every one of the twenty-eight instance fields matches; the
     * static serialVersionUID is not compared. Fields are checked in a fixed order starting with
     * priority, and the method returns false at the first mismatch without reading the rest.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here instead of throwing,
        // and objects of unrelated types are rejected before any cast.
        if (!(o instanceof TdhTemplateSelectCondition)) return false;
        final TdhTemplateSelectCondition other = (TdhTemplateSelectCondition) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual to reject plain instances of this class.
        if (!other.canEqual(this)) return false;
        final Object this$priority = this.getPriority();
        final Object other$priority = other.getPriority();
        // Null-safe pattern repeated for each field: two nulls count as equal, null against a
        // value is unequal, and otherwise the field's own equals decides. For example, priority
        // null on one side and 0 on the other returns false here.
        if (this$priority == null ? other$priority != null : !this$priority.equals(other$priority)) return false;
        final Object this$permissionType = this.getPermissionType();
        final Object other$permissionType = other.getPermissionType();
        // String fields compare with String.equals, which is exact and case-sensitive, so values
        // differing only by case or by surrounding spaces, such as "1" and " 1", make the
        // instances unequal.
        if (this$permissionType == null ? other$permissionType != null : !this$permissionType.equals(other$permissionType))
            return false;
        final Object this$tpType = this.getTpType();
        final Object other$tpType = other.getTpType();
        if (this$tpType == null ? other$tpType != null : !this$tpType.equals(other$tpType)) return false;
        final Object this$borderType = this.getBorderType();
        final Object other$borderType = other.getBorderType();
        if (this$borderType == null ? other$borderType != null : !this$borderType.equals(other$borderType))
            return false;
        final Object this$tag = this.getTag();
        final Object other$tag = other.getTag();
        if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) return false;
        final Object this$backType = this.getBackType();
        final Object other$backType = other.getBackType();
        if (this$backType == null ? other$backType != null : !this$backType.equals(other$backType)) return false;
        final Object this$keyword = this.getKeyword();
        final Object other$keyword = other.getKeyword();
        if (this$keyword == null ? other$keyword != null : !this$keyword.equals(other$keyword)) return false;
        final Object this$tpId = this.getTpId();
        final Object other$tpId = other.getTpId();
        if (this$tpId == null ? other$tpId != null : !this$tpId.equals(other$tpId)) return false;
        final Object this$layoutId = this.getLayoutId();
        final Object other$layoutId = other.getLayoutId();
        if (this$layoutId == null ? other$layoutId != null : !this$layoutId.equals(other$layoutId)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        final Object this$targetTenant = this.getTargetTenant();
        final Object other$targetTenant = other.getTargetTenant();
        if (this$targetTenant == null ? other$targetTenant != null : !this$targetTenant.equals(other$targetTenant))
            return false;
        final Object this$category = this.getCategory();
        final Object other$category = other.getCategory();
        if (this$category == null ? other$category != null : !this$category.equals(other$category)) return false;
        final Object this$tpName = this.getTpName();
        final Object other$tpName = other.getTpName();
        if (this$tpName == null ? other$tpName != null : !this$tpName.equals(other$tpName)) return false;
        final Object this$objectSize = this.getObjectSize();
        final Object other$objectSize = other.getObjectSize();
        if (this$objectSize == null ? other$objectSize != null : !this$objectSize.equals(other$objectSize))
            return false;
        final Object this$contentSize = this.getContentSize();
        final Object other$contentSize = other.getContentSize();
        if (this$contentSize == null ? other$contentSize != null : !this$contentSize.equals(other$contentSize))
            return false;
        final Object this$tpSource = this.getTpSource();
        final Object other$tpSource = other.getTpSource();
        if (this$tpSource == null ? other$tpSource != null : !this$tpSource.equals(other$tpSource)) return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$isHot = this.getIsHot();
        final Object other$isHot = other.getIsHot();
        if (this$isHot == null ? other$isHot != null : !this$isHot.equals(other$isHot)) return false;
        final Object this$tmpId = this.getTmpId();
        final Object other$tmpId = other.getTmpId();
        if (this$tmpId == null ? other$tmpId != null : !this$tmpId.equals(other$tmpId)) return false;
        final Object this$vipFlag = this.getVipFlag();
        final Object other$vipFlag = other.getVipFlag();
        if (this$vipFlag == null ? other$vipFlag != null : !this$vipFlag.equals(other$vipFlag)) return false;
        final Object this$scene = this.getScene();
        final Object other$scene = other.getScene();
        if (this$scene == null ? other$scene != null : !this$scene.equals(other$scene)) return false;
        final Object this$style = this.getStyle();
        final Object other$style = other.getStyle();
        if (this$style == null ? other$style != null : !this$style.equals(other$style)) return false;
        final Object this$color = this.getColor();
        final Object other$color = other.getColor();
        if (this$color == null ? other$color != null : !this$color.equals(other$color)) return false;
        final Object this$tdhType = this.getTdhType();
        final Object other$tdhType = other.getTdhType();
        if (this$tdhType == null ? other$tdhType != null : !this$tdhType.equals(other$tdhType)) return false;
        final Object this$isTdh = this.getIsTdh();
        final Object other$isTdh = other.getIsTdh();
        if (this$isTdh == null ? other$isTdh != null : !this$isTdh.equals(other$isTdh)) return false;
        final Object this$tpState = this.getTpState();
        final Object other$tpState = other.getTpState();
        if (this$tpState == null ? other$tpState != null : !this$tpState.equals(other$tpState)) return false;
        final Object this$tplType = this.getTplType();
        final Object other$tplType = other.getTplType();
        if (this$tplType == null ? other$tplType != null : !this$tplType.equals(other$tplType)) return false;
        // Reached only after all twenty-eight fields matched.
        return true;
    }

    /**
     * Consulted by equals in the reverse direction. A subclass that adds its own state can
     * override this to return false for objects of this class, so a base instance and a subclass
     * instance are never treated as equal one way but not the other.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TdhTemplateSelectCondition;
    }

    /**
     * Hashes the same twenty-eight fields that equals compares, which guarantees that equal
     * instances produce equal hashes. A field added to equals must also be added here, or equal
     * instances could hash differently and be lost in hash-based collections.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and then adds the next field's hash, so
        // the order of the steps changes the number produced but not which instances are equal.
        final int PRIME = 59;
        int result = 1;
        final Object $priority = this.getPriority();
        // An unset field adds 43 instead of calling hashCode. With every field null, the result
        // starts at 1, becomes 1*59+43 = 102 after priority, then 102*59+43 = 6061 after
        // permissionType, and continues the same way through the rest.
        result = result * PRIME + ($priority == null ? 43 : $priority.hashCode());
        final Object $permissionType = this.getPermissionType();
        result = result * PRIME + ($permissionType == null ? 43 : $permissionType.hashCode());
        final Object $tpType = this.getTpType();
        result = result * PRIME + ($tpType == null ? 43 : $tpType.hashCode());
        final Object $borderType = this.getBorderType();
        result = result * PRIME + ($borderType == null ? 43 : $borderType.hashCode());
        final Object $tag = this.getTag();
        result = result * PRIME + ($tag == null ? 43 : $tag.hashCode());
        final Object $backType = this.getBackType();
        result = result * PRIME + ($backType == null ? 43 : $backType.hashCode());
        final Object $keyword = this.getKeyword();
        result = result * PRIME + ($keyword == null ? 43 : $keyword.hashCode());
        final Object $tpId = this.getTpId();
        result = result * PRIME + ($tpId == null ? 43 : $tpId.hashCode());
        final Object $layoutId = this.getLayoutId();
        result = result * PRIME + ($layoutId == null ? 43 : $layoutId.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        final Object $targetTenant = this.getTargetTenant();
        result = result * PRIME + ($targetTenant == null ? 43 : $targetTenant.hashCode());
        final Object $category = this.getCategory();
        result = result * PRIME + ($category == null ? 43 : $category.hashCode());
        final Object $tpName = this.getTpName();
        result = result * PRIME + ($tpName == null ? 43 : $tpName.hashCode());
        final Object $objectSize = this.getObjectSize();
        result = result * PRIME + ($objectSize == null ? 43 : $objectSize.hashCode());
        final Object $contentSize = this.getContentSize();
        result = result * PRIME + ($contentSize == null ? 43 : $contentSize.hashCode());
        final Object $tpSource = this.getTpSource();
        result = result * PRIME + ($tpSource == null ? 43 : $tpSource.hashCode());
        final Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $isHot = this.getIsHot();
        result = result * PRIME + ($isHot == null ? 43 : $isHot.hashCode());
        final Object $tmpId = this.getTmpId();
        result = result * PRIME + ($tmpId == null ? 43 : $tmpId.hashCode());
        final Object $vipFlag = this.getVipFlag();
        result = result * PRIME + ($vipFlag == null ? 43 : $vipFlag.hashCode());
        final Object $scene = this.getScene();
        result = result * PRIME + ($scene == null ? 43 : $scene.hashCode());
        final Object $style = this.getStyle();
        result = result * PRIME + ($style == null ? 43 : $style.hashCode());
        final Object $color = this.getColor();
        result = result * PRIME + ($color == null ? 43 : $color.hashCode());
        final Object $tdhType = this.getTdhType();
        result = result * PRIME + ($tdhType == null ? 43 : $tdhType.hashCode());
        final Object $isTdh = this.getIsTdh();
        result = result * PRIME + ($isTdh == null ? 43 : $isTdh.hashCode());
        final Object $tpState = this.getTpState();
        result = result * PRIME + ($tpState == null ? 43 : $tpState.hashCode());
        final Object $tplType = this.getTplType();
        result = result * PRIME + ($tplType == null ? 43 : $tplType.hashCode());
        // The multiplications overflow int and wrap around silently. This only changes the value
        // and never throws, so any int, including a negative one, is a valid result.
        return result;
    }

    /**
     * Lists every field by name in a fixed order that differs from the order used by equals and
     * hashCode.
     */
    @Override
    public String toString() {
        // Built from the getters, so unset fields print as null and priority prints as its number.
        // With nothing set, the output is the class name followed by each name=null pair.
        return "TdhTemplateSelectCondition(permissionType=" + this.getPermissionType() + ", tpType=" + this.getTpType() + ", borderType=" + this.getBorderType() + ", tag=" + this.getTag() + ", backType=" + this.getBackType() + ", priority=" + this.getPriority() + ", keyword=" + this.getKeyword() + ", tpId=" + this.getTpId() + ", layoutId=" + this.getLayoutId() + ", userId=" + this.getUserId() + ", tenantCode=" + this.getTenantCode() + ", targetTenant=" + this.getTargetTenant() + ", category=" + this.getCategory() + ", tpName=" + this.getTpName() + ", objectSize=" + this.getObjectSize() + ", contentSize=" + this.getContentSize() + ", tpSource=" + this.getTpSource() + ", isValid=" + this.getIsValid() + ", isHot=" + this.getIsHot() + ", tmpId=" + this.getTmpId() + ", vipFlag=" + this.getVipFlag() + ", scene=" + this.getScene() + ", style=" + this.getStyle() + ", color=" + this.getColor() + ", tdhType=" + this.getTdhType() + ", isTdh=" + this.getIsTdh() + ", tpState=" + this.getTpState() + ", tplType=" + this.getTplType() + ")";
    }
}
