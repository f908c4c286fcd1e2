/*
 * Describes one pip entry, including an optional duration, as a serialisable value.
 * TdhPipQueryReqBO holds a list of these. Every field starts null and is set through plain setters
 * with no checks. The request's equals and hashCode go through List.equals and List.hashCode, so
 * this class's equals and hashCode decide whether two requests with url lists match.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * structure. Changing the fields changes that value.
 */
public class TdhPipUrlBO implements Serializable {
    private String pipId;
    private String category;
    private String name;
    private String pipType;
    private String pipDesc;
    private String pipUrl;
    private String firstFrame;
    /**
     * 时长
     */
    private Integer duration;

    public String getPipId() {
        return pipId;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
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

    public void setPipId(String pipId) {
        this.pipId = pipId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Returns the boxed value. A caller who unboxes it into an int gets a NullPointerException
     * when no duration was set.
     */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Compares all eight fields, and a null field equals only a null field. Any field added must
     * go into hashCode too, or equal entries could hash differently.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false at this step.
        if (!(o instanceof TdhPipUrlBO)) return false;
        TdhPipUrlBO other = (TdhPipUrlBO) o;
        // The other object's canEqual is consulted so that a subclass that overrides it can refuse
        // a match and keep equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$pipId = this.getPipId(), other$pipId = other.getPipId();
        if (this$pipId == null ? other$pipId != null : !this$pipId.equals(other$pipId)) return false;
        Object this$category = this.getCategory(), other$category = other.getCategory();
        if (this$category == null ? other$category != null : !this$category.equals(other$category)) return false;
        Object this$name = this.getName(), other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$pipType = this.getPipType(), other$pipType = other.getPipType();
        if (this$pipType == null ? other$pipType != null : !this$pipType.equals(other$pipType)) return false;
        Object this$pipDesc = this.getPipDesc(), other$pipDesc = other.getPipDesc();
        if (this$pipDesc == null ? other$pipDesc != null : !this$pipDesc.equals(other$pipDesc)) return false;
        Object this$pipUrl = this.getPipUrl(), other$pipUrl = other.getPipUrl();
        if (this$pipUrl == null ? other$pipUrl != null : !this$pipUrl.equals(other$pipUrl)) return false;
        Object this$firstFrame = this.getFirstFrame(), other$firstFrame = other.getFirstFrame();
        if (this$firstFrame == null ? other$firstFrame != null : !this$firstFrame.equals(other$firstFrame))
            return false;
        // Integer.equals compares values, so two separately boxed durations of the same number
        // match, where == might not.
        Object this$duration = this.getDuration(), other$duration = other.getDuration();
        if (this$duration == null ? other$duration != null : !this$duration.equals(other$duration)) return false;
        return true;
    }

    /**
     * Called by equals on the other operand. It accepts this class and any subclass that does not
     * override it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TdhPipUrlBO;
    }

    /**
     * Each step computes result * 59 plus the field's hash, with 43 for null. For an all-null
     * entry this gives 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061, and so on through the eight
     * fields.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $pipId = this.getPipId();
        result = result * PRIME + ($pipId == null ? 43 : $pipId.hashCode());
        Object $category = this.getCategory();
        result = result * PRIME + ($category == null ? 43 : $category.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $pipType = this.getPipType();
        result = result * PRIME + ($pipType == null ? 43 : $pipType.hashCode());
        Object $pipDesc = this.getPipDesc();
        result = result * PRIME + ($pipDesc == null ? 43 : $pipDesc.hashCode());
        Object $pipUrl = this.getPipUrl();
        result = result * PRIME + ($pipUrl == null ? 43 : $pipUrl.hashCode());
        Object $firstFrame = this.getFirstFrame();
        result = result * PRIME + ($firstFrame == null ? 43 : $firstFrame.hashCode());
        Object $duration = this.getDuration();
        // Integer.hashCode is the int value itself. A duration of 0 therefore adds 0, while a null
        // duration adds 43, which keeps the two cases apart.
        result = result * PRIME + ($duration == null ? 43 : $duration.hashCode());
        return result;
    }

    /**
     * Builds the text shown for each entry when a TdhPipQueryReqBO prints its urlList. Null
     * fields, including duration, appear as "null".
     */
    public String toString() {
        return "TdhPipUrlBO(pipId=" + this.getPipId() + ", category=" + this.getCategory() + ", name=" + this.getName() + ", pipType=" + this.getPipType() + ", pipDesc=" + this.getPipDesc() + ", pipUrl=" + this.getPipUrl() + ", firstFrame=" + this.getFirstFrame() + ", duration=" + this.getDuration() + ")";
    }
}
