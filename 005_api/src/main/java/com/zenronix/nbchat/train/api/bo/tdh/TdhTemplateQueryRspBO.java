/*
 * Carries one template record back to callers as a plain mutable bean: each private field has a
 * getter that returns it and a setter that overwrites it, with no defaults or validation, so any
 * field may be null. Flags such as isValid, isHot, vipFlag, isTdh and isStar are held as strings,
 * and nothing here checks which values they take. equals and hashCode both use all twenty-seven
 * fields, treating two nulls as a match, and canEqual lets a subclass refuse equality with this
 * type. toString prints the same twenty-seven fields, in declaration order.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import java.io.Serializable;
import java.util.Date;

/**
 * 数字人模板查询响应实体
 */
public class TdhTemplateQueryRspBO implements Serializable {

    /**
     * 模板ID
     */
    private String tpId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 模板大类
     */
    private String category;

    /**
     * 模板名称
     */
    private String tpName;

    /**
     * 模板备注
     */
    private String remark;

    /**
     * 对象尺寸
     */
    private String objectSize;

    /**
     * 内容尺寸
     */
    private String contentSize;

    /**
     * 模板内容
     */
    private String tpContent;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 排序索引
     */
    private Integer orderIndex;

    /**
     * 模板来源
     */
    private String tpSource;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 是否热门
     */
    private String isHot;

    /**
     * 预览图URL
     */
    private String previewUrl;

    /**
     * 替换标签
     */
    private String replaceTag;

    /**
     * 视频URL
     */
    private String videoUrl;

    /**
     * 时长
     */
    private Integer duration;

    /**
     * VIP标识
     */
    private String vipFlag;

    /**
     * 适用场景
     */
    private String scene;

    /**
     * 风格
     */
    private String style;

    /**
     * 颜色
     */
    private String color;

    /**
     * 数字人类型
     */
    private String tdhType;

    /**
     * 是否数字人
     */
    private String isTdh;

    /**
     * 模板状态
     */
    private String tpState;

    /**
     * 是否收藏
     */
    private String isStar;

    /**
     * 模板类型
     */
    private String tplType;

    /**
     * Getters hand back the stored reference unchanged; String and Integer values cannot be
     * altered through that reference, so only createTime can be changed from outside this way.
     */
    public String getTpId() {
        return tpId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getCategory() {
        return category;
    }

    public String getTpName() {
        return tpName;
    }

    public String getRemark() {
        return remark;
    }

    public String getObjectSize() {
        return objectSize;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getTpContent() {
        return tpContent;
    }

    /**
     * Returns the same Date instance held in the field, so a caller that calls setTime on it
     * changes this object's createTime and with it the results of equals and hashCode.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * May return null when no order index was set; a caller that unboxes it straight into an int
     * gets a NullPointerException.
     */
    public Integer getOrderIndex() {
        return orderIndex;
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

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getReplaceTag() {
        return replaceTag;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Like orderIndex, duration is a boxed Integer and is null until set, so callers must check
     * before unboxing.
     */
    public Integer getDuration() {
        return duration;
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

    public String getTpState() {
        return tpState;
    }

    public String getIsStar() {
        return isStar;
    }

    public String getTplType() {
        return tplType;
    }

    /**
     * Setters assign the argument exactly as given: null and empty strings are accepted and
     * nothing is trimmed or checked.
     */
    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setObjectSize(String objectSize) {
        this.objectSize = objectSize;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public void setTpContent(String tpContent) {
        this.tpContent = tpContent;
    }

    /**
     * Stores the caller's Date without copying, so later changes the caller makes to that Date
     * also show up in this object.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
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

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setReplaceTag(String replaceTag) {
        this.replaceTag = replaceTag;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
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

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    /**
     * Two instances are equal only when all twenty-seven fields match; the two Integer fields are
     * compared first, then the rest in declaration order, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference matches itself, so the field checks are skipped.
        if (o == this) return true;
        // instanceof is also false for null, so equals(null) returns false without any
        // NullPointerException.
        if (!(o instanceof TdhTemplateQueryRspBO)) return false;
        final TdhTemplateQueryRspBO other = (TdhTemplateQueryRspBO) o;
        // Asking the other object's canEqual keeps equality symmetric: if a subclass overrides
        // canEqual to accept only its own type, then a.equals(b) and b.equals(a) both fail, not
        // just one of them.
        if (!other.canEqual(this)) return false;
        final Object this$orderIndex = this.getOrderIndex();
        final Object other$orderIndex = other.getOrderIndex();
        // Every field uses this null-safe pattern: both null is a match, exactly one null is a
        // mismatch, otherwise equals compares values, so two distinct Integer objects holding 5
        // still match.
        if (this$orderIndex == null ? other$orderIndex != null : !this$orderIndex.equals(other$orderIndex)) return false;
        final Object this$duration = this.getDuration();
        final Object other$duration = other.getDuration();
        if (this$duration == null ? other$duration != null : !this$duration.equals(other$duration)) return false;
        final Object this$tpId = this.getTpId();
        final Object other$tpId = other.getTpId();
        if (this$tpId == null ? other$tpId != null : !this$tpId.equals(other$tpId)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        final Object this$category = this.getCategory();
        final Object other$category = other.getCategory();
        if (this$category == null ? other$category != null : !this$category.equals(other$category)) return false;
        final Object this$tpName = this.getTpName();
        final Object other$tpName = other.getTpName();
        if (this$tpName == null ? other$tpName != null : !this$tpName.equals(other$tpName)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$objectSize = this.getObjectSize();
        final Object other$objectSize = other.getObjectSize();
        if (this$objectSize == null ? other$objectSize != null : !this$objectSize.equals(other$objectSize))
            return false;
        final Object this$contentSize = this.getContentSize();
        final Object other$contentSize = other.getContentSize();
        if (this$contentSize == null ? other$contentSize != null : !this$contentSize.equals(other$contentSize))
            return false;
        // tpContent is compared with full String equality, so its whole text must match character
        // for character.
        final Object this$tpContent = this.getTpContent();
        final Object other$tpContent = other.getTpContent();
        if (this$tpContent == null ? other$tpContent != null : !this$tpContent.equals(other$tpContent)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        // Date.equals compares millisecond timestamps, so two separate Date objects for the same
        // instant count as equal.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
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
        final Object this$previewUrl = this.getPreviewUrl();
        final Object other$previewUrl = other.getPreviewUrl();
        if (this$previewUrl == null ? other$previewUrl != null : !this$previewUrl.equals(other$previewUrl))
            return false;
        final Object this$replaceTag = this.getReplaceTag();
        final Object other$replaceTag = other.getReplaceTag();
        if (this$replaceTag == null ? other$replaceTag != null : !this$replaceTag.equals(other$replaceTag))
            return false;
        final Object this$videoUrl = this.getVideoUrl();
        final Object other$videoUrl = other.getVideoUrl();
        if (this$videoUrl == null ? other$videoUrl != null : !this$videoUrl.equals(other$videoUrl)) return false;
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
        final Object this$isStar = this.getIsStar();
        final Object other$isStar = other.getIsStar();
        if (this$isStar == null ? other$isStar != null : !this$isStar.equals(other$isStar)) return false;
        final Object this$tplType = this.getTplType();
        final Object other$tplType = other.getTplType();
        if (this$tplType == null ? other$tplType != null : !this$tplType.equals(other$tplType)) return false;
        // Reached only after every field check has passed.
        return true;
    }

    /**
     * A subclass that adds its own fields should override this hook so that a plain instance of
     * this class is not treated as equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TdhTemplateQueryRspBO;
    }

    /**
     * Folds into one int the same fields that equals compares, in the same order, so any two equal
     * objects always produce the same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 if the
        // field is null: with orderIndex 5 and duration null the result goes 1, then 1*59+5 = 64,
        // then 64*59+43 = 3819.
        int result = 1;
        final Object $orderIndex = this.getOrderIndex();
        // Integer.hashCode is the int value itself, which is why an orderIndex of 5 adds exactly
        // 5.
        result = result * PRIME + ($orderIndex == null ? 43 : $orderIndex.hashCode());
        final Object $duration = this.getDuration();
        result = result * PRIME + ($duration == null ? 43 : $duration.hashCode());
        final Object $tpId = this.getTpId();
        result = result * PRIME + ($tpId == null ? 43 : $tpId.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        final Object $category = this.getCategory();
        result = result * PRIME + ($category == null ? 43 : $category.hashCode());
        final Object $tpName = this.getTpName();
        result = result * PRIME + ($tpName == null ? 43 : $tpName.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $objectSize = this.getObjectSize();
        result = result * PRIME + ($objectSize == null ? 43 : $objectSize.hashCode());
        final Object $contentSize = this.getContentSize();
        result = result * PRIME + ($contentSize == null ? 43 : $contentSize.hashCode());
        final Object $tpContent = this.getTpContent();
        result = result * PRIME + ($tpContent == null ? 43 : $tpContent.hashCode());
        final Object $createTime = this.getCreateTime();
        // Date.hashCode is derived from the timestamp, so changing the Date after the object has
        // been put into a hash-based collection leaves it stored under the old hash.
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $tpSource = this.getTpSource();
        result = result * PRIME + ($tpSource == null ? 43 : $tpSource.hashCode());
        final Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $isHot = this.getIsHot();
        result = result * PRIME + ($isHot == null ? 43 : $isHot.hashCode());
        final Object $previewUrl = this.getPreviewUrl();
        result = result * PRIME + ($previewUrl == null ? 43 : $previewUrl.hashCode());
        final Object $replaceTag = this.getReplaceTag();
        result = result * PRIME + ($replaceTag == null ? 43 : $replaceTag.hashCode());
        final Object $videoUrl = this.getVideoUrl();
        result = result * PRIME + ($videoUrl == null ? 43 : $videoUrl.hashCode());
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
        final Object $isStar = this.getIsStar();
        result = result * PRIME + ($isStar == null ? 43 : $isStar.hashCode());
        final Object $tplType = this.getTplType();
        result = result * PRIME + ($tplType == null ? 43 : $tplType.hashCode());
        // int arithmetic wraps silently on overflow, so after twenty-seven multiplications the
        // result is an arbitrary 32-bit value and may be negative.
        return result;
    }

    /**
     * Follows declaration order, unlike equals and hashCode, which put orderIndex and duration
     * first.
     */
    @Override
    public String toString() {
        // Null fields print as the text null, createTime uses Date.toString, and tpContent is
        // printed in full however long it is.
        return "TdhTemplateQueryRspBO(tpId=" + this.getTpId() + ", userId=" + this.getUserId() + ", tenantCode=" + this.getTenantCode() + ", category=" + this.getCategory() + ", tpName=" + this.getTpName() + ", remark=" + this.getRemark() + ", objectSize=" + this.getObjectSize() + ", contentSize=" + this.getContentSize() + ", tpContent=" + this.getTpContent() + ", createTime=" + this.getCreateTime() + ", orderIndex=" + this.getOrderIndex() + ", tpSource=" + this.getTpSource() + ", isValid=" + this.getIsValid() + ", isHot=" + this.getIsHot() + ", previewUrl=" + this.getPreviewUrl() + ", replaceTag=" + this.getReplaceTag() + ", videoUrl=" + this.getVideoUrl() + ", duration=" + this.getDuration() + ", vipFlag=" + this.getVipFlag() + ", scene=" + this.getScene() + ", style=" + this.getStyle() + ", color=" + this.getColor() + ", tdhType=" + this.getTdhType() + ", isTdh=" + this.getIsTdh() + ", tpState=" + this.getTpState() + ", isStar=" + this.getIsStar() + ", tplType=" + this.getTplType() + ")";
    }
}
