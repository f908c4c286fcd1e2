/*
 * Holds one user's payment, refund, subscription and score summary, with tenant and user
 * identifiers, as a plain data object with no logic of its own; Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.util.Date;

/**
 * Generated equality compares every field, updateTime included, so two records that differ only in
 * update time are not equal.
 */
@Data
public class RpUserPaymentInfoBO {
    private Integer id;
    private String tenantCode;
    private String userId;
    /**
     * These flags are strings, not booleans, so the values they accept are set by whatever code
     * fills this object.
     */
    private String  isSubscriber;
    private String isRefund;
    /**
     * All counts and amounts are boxed Integers that may be null when unset, so unboxing them into
     * int arithmetic throws.
     */
    private Integer totalRefundAmount;
    private Integer refundNum;
    private Integer totalPayAmount;
    private Integer payNum;
    private Date firstPayTime;
    private Date lastPayTime;
    private Date firstVipTime;
    private Date lastVipTime;
    private Integer totalVipAmount;
    private Integer scoreRechargeTotal;
    private Integer scoreConsumeTotal;
    private Integer scoreConsumeTotalPerson;
    private Integer scoreLoseTotal;
    private Integer scoreBalance;
    private Integer scoreTotalCount;
    private Integer scoreTotalAmount;
    private Integer scoreTotalNum;
    private Integer score500Count;
    private Integer score500Amount;
    private Integer score2000Count;
    private Integer score2000Amount;
    private Integer score5000Count;
    private Integer score5000Amount;
    private Date updateTime;
}
