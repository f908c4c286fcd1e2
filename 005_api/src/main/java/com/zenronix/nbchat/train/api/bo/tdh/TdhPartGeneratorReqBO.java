/*
 * Bundles a tenant code, a user id and a list of TdhPDFAnalysisBO parts into one serializable
 * request. The list is stored and returned by reference, so the caller and this object share it.
 * equals, hashCode and toString delegate to that list, so the parts' order and their own equality
 * decide whether two requests match.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import java.io.Serializable;
import java.util.List;

public class TdhPartGeneratorReqBO implements Serializable {
    private String tenantCode;
    private String userId;
    private List<TdhPDFAnalysisBO> parts;

    public String getTenantCode() {
        return tenantCode;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the same list that was set. Adding to it or removing from it changes this request
     * and its hash.
     */
    public List<TdhPDFAnalysisBO> getParts() {
        return parts;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setParts(List<TdhPDFAnalysisBO> parts) {
        this.parts = parts;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TdhPartGeneratorReqBO)) return false;
        final TdhPartGeneratorReqBO other = (TdhPartGeneratorReqBO) o;
        if (!other.canEqual(this)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$parts = this.getParts();
        final Object other$parts = other.getParts();
        // List.equals compares elements pair by pair in order, so the same parts in a different
        // order make two requests unequal.
        if (this$parts == null ? other$parts != null : !this$parts.equals(other$parts)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TdhPartGeneratorReqBO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $parts = this.getParts();
        // List.hashCode combines the element hashes, so the value moves whenever the shared list
        // is modified.
        result = result * PRIME + ($parts == null ? 43 : $parts.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TdhPartGeneratorReqBO(" +
                "tenantCode=" + this.getTenantCode() +
                ", userId=" + this.getUserId() +
                ", parts=" + this.getParts() +
                ")";
    }
}
