/*
 * Carries a user id, a creation id and name, a PDF address and a logging flag as one serializable
 * value extending BaseInfo. equals, hashCode and toString use only the five fields declared here,
 * so inherited values never affect their results. printLog starts as false on every new instance,
 * so two freshly built objects agree on it until a setter changes it.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;

import java.io.Serializable;

public class TdhPartsAutoBO extends BaseInfo implements Serializable {

    /**
     * userId is the only field with no description in the file; it is compared after printLog in
     * equals.
     */
    private String userId;
    /**
     * 素材创作id
     */
    private String creationId;
    /**
     * pdf地址
     */
    private String pdfUrl;
    /**
     * 创作名称
     */
    private String creationName;

    //是否打印日志，默认false
    private  Boolean printLog = false;


    public String getUserId() {
        return userId;
    }

    public String getCreationId() {
        return creationId;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getCreationName() {
        return creationName;
    }

    /**
     * Can return null after setPrintLog(null), because false is only the initial value. A caller
     * that unboxes the result to boolean would then get a NullPointerException.
     */
    public Boolean getPrintLog() {
        return printLog;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreationId(String creationId) {
        this.creationId = creationId;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setCreationName(String creationName) {
        this.creationName = creationName;
    }

    /**
     * Overwrites the default with any value, including null.
     */
    public void setPrintLog(Boolean printLog) {
        this.printLog = printLog;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof rejects null and other types, so equals(null) returns false.
        if (!(o instanceof TdhPartsAutoBO)) return false;
        final TdhPartsAutoBO other = (TdhPartsAutoBO) o;
        // Delegating to the other side's canEqual keeps equals symmetric when a subclass narrows
        // it.
        if (!other.canEqual(this)) return false;
        final Object this$printLog = this.getPrintLog();
        final Object other$printLog = other.getPrintLog();
        // Boolean.equals matches by value, and a null flag equals only another null flag.
        if (this$printLog == null ? other$printLog != null : !this$printLog.equals(other$printLog)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$creationId = this.getCreationId();
        final Object other$creationId = other.getCreationId();
        if (this$creationId == null ? other$creationId != null : !this$creationId.equals(other$creationId))
            return false;
        final Object this$pdfUrl = this.getPdfUrl();
        final Object other$pdfUrl = other.getPdfUrl();
        if (this$pdfUrl == null ? other$pdfUrl != null : !this$pdfUrl.equals(other$pdfUrl)) return false;
        final Object this$creationName = this.getCreationName();
        final Object other$creationName = other.getCreationName();
        if (this$creationName == null ? other$creationName != null : !this$creationName.equals(other$creationName))
            return false;
        return true;
    }

    /**
     * A subclass can override this so that its instances never equal plain TdhPartsAutoBO objects.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TdhPartsAutoBO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $printLog = this.getPrintLog();
        // Boolean.hashCode is 1231 for true and 1237 for false, so a default instance starts at
        // 1*59+1237 = 1296. Each later field multiplies by 59 and adds its hash, or 43 for null.
        result = result * PRIME + ($printLog == null ? 43 : $printLog.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $creationId = this.getCreationId();
        result = result * PRIME + ($creationId == null ? 43 : $creationId.hashCode());
        final Object $pdfUrl = this.getPdfUrl();
        result = result * PRIME + ($pdfUrl == null ? 43 : $pdfUrl.hashCode());
        final Object $creationName = this.getCreationName();
        result = result * PRIME + ($creationName == null ? 43 : $creationName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the five declared fields in declaration order, with null values shown as the text
        // null. Inherited BaseInfo fields are not included.
        return "TdhPartsAutoBO(" +
                "userId=" + this.getUserId() +
                ", creationId=" + this.getCreationId() +
                ", pdfUrl=" + this.getPdfUrl() +
                ", creationName=" + this.getCreationName() +
                ", printLog=" + this.getPrintLog() +
                ")";
    }
}
