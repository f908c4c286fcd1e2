/*
 * Holds one tenant's row in an operations report, and also serves as a running total. Lombok @Data
 * generates its accessors. addMetrics folds another row's counters into this one. deepCopy gives
 * an independent starting total, so the source row is never mutated while sums build up.
 */
package com.zenronix.nbchat.train.api.bo.report.op;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TrainOpTenantRspBO implements Serializable {
    private Date createTime;
    private Date lastLoginTime;
    private String tenantCode;
    private String groupTenantCode;
    private String tenantName;
    private int tenantUserNum;
    private int videoNum;
    private int videoSuccessNum;
    /**
     * Not touched by addMetrics, so a summed row keeps whatever rate it started with.
     */
    private double videoFailProbability;
    private int pptNum;
    private int questionNum;
    private boolean isCommonTenant = false;

    /**
     * Counts tenants in a total; summing two rows that each hold 1 gives 2.
     */
    private int tenantNum;

    /**
     * 指标累加
     */
    public void addMetrics(TrainOpTenantRspBO other) {
        // Only the int counters are added; dates, codes, names and flags stay as they were on this
        // object.
        tenantUserNum += other.tenantUserNum;
        videoNum += other.videoNum;
        videoSuccessNum += other.videoSuccessNum;
        pptNum += other.pptNum;
        questionNum += other.questionNum;
        tenantNum += other.tenantNum;
    }

    public TrainOpTenantRspBO deepCopy(){
        TrainOpTenantRspBO copy = new TrainOpTenantRspBO();
        // New Date objects stop edits to the copy's dates from reaching the original. Strings are
        // shared because they are immutable.
        copy.createTime = this.createTime != null ? new Date(this.createTime.getTime()) : null;
        copy.lastLoginTime = this.lastLoginTime != null ? new Date(this.lastLoginTime.getTime()) : null;
        copy.tenantCode = this.tenantCode;
        copy.groupTenantCode = this.groupTenantCode;
        copy.tenantName = this.tenantName;
        copy.tenantUserNum = this.tenantUserNum;
        copy.videoNum = this.videoNum;
        copy.videoSuccessNum = this.videoSuccessNum;
        copy.videoFailProbability = this.videoFailProbability;
        copy.pptNum = this.pptNum;
        copy.questionNum = this.questionNum;
        copy.isCommonTenant = this.isCommonTenant;
        copy.tenantNum = this.tenantNum;
        return copy;
    }
}
