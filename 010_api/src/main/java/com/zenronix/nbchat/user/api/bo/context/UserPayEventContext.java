/*
 * Serializable, mutable record of one user payment: the user, the tenant, the amount, the order
 * and trade numbers, the payment time and a busiType string. Callers populate it through the
 * setters. equals and hashCode cover all seven fields and count two nulls as equal, and canEqual
 * lets a subclass refuse equality with this class. toString prints every field.
 */
package com.zenronix.nbchat.user.api.bo.context;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户支付事件上下文
 */
public class UserPayEventContext implements Serializable {
    private String userId;
    
    private String tenantCode;
    
    /**
     * Boxed Integer, so it may be null. No range or sign is enforced here.
     */
    private Integer payAmount;
    
    /**
     * orderNo and tradeNo are separate fields and both take part in equals, so two events with the
     * same order number but different trade numbers are unequal.
     */
    private String orderNo;
    
    private Date payTime;
    
    private String tradeNo;
    
    private String busiType;
    
    // getter方法
    public String getUserId() {
        return userId;
    }
    
    public String getTenantCode() {
        return tenantCode;
    }
    
    public Integer getPayAmount() {
        return payAmount;
    }
    
    public String getOrderNo() {
        return orderNo;
    }
    
    public Date getPayTime() {
        return payTime;
    }
    
    public String getTradeNo() {
        return tradeNo;
    }
    
    public String getBusiType() {
        return busiType;
    }
    
    // setter方法
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
    
    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }
    
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }
    
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
    
    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }
    /**
     * Checks fields in the order payAmount, userId, tenantCode, orderNo, payTime, tradeNo,
     * busiType and returns false at the first mismatch. A null field equals only another null.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UserPayEventContext)) return false;
        final UserPayEventContext other = (UserPayEventContext) o;
        // Delegating to other.canEqual(this) keeps the relation symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$payAmount = this.getPayAmount();
        final Object other$payAmount = other.getPayAmount();
        if (this$payAmount == null ? other$payAmount != null : !this$payAmount.equals(other$payAmount))
            return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$payTime = this.getPayTime();
        final Object other$payTime = other.getPayTime();
        // Date.equals compares the millisecond instant, so the same moment held in two Date
        // objects passes this check.
        if (this$payTime == null ? other$payTime != null : !this$payTime.equals(other$payTime)) return false;
        final Object this$tradeNo = this.getTradeNo();
        final Object other$tradeNo = other.getTradeNo();
        if (this$tradeNo == null ? other$tradeNo != null : !this$tradeNo.equals(other$tradeNo)) return false;
        final Object this$busiType = this.getBusiType();
        final Object other$busiType = other.getBusiType();
        if (this$busiType == null ? other$busiType != null : !this$busiType.equals(other$busiType)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UserPayEventContext;
    }

    /**
     * Starts at 1 and, for each field in the equals order, multiplies by 59 and adds the field's
     * hash, or 43 for null. For example, payAmount = 100 gives 1*59+100 = 159 after the first
     * step, because Integer.hashCode returns the value itself. Int overflow wraps silently.
     * Changing any field after the object is stored as a hash key makes later lookups miss.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $payAmount = this.getPayAmount();
        result = result * PRIME + ($payAmount == null ? 43 : $payAmount.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $payTime = this.getPayTime();
        result = result * PRIME + ($payTime == null ? 43 : $payTime.hashCode());
        final Object $tradeNo = this.getTradeNo();
        result = result * PRIME + ($tradeNo == null ? 43 : $tradeNo.hashCode());
        final Object $busiType = this.getBusiType();
        result = result * PRIME + ($busiType == null ? 43 : $busiType.hashCode());
        return result;
    }

    /**
     * payTime is rendered through Date.toString, which formats in the JVM's default time zone.
     */
    public String toString() {
        return "UserPayEventContext(userId=" + this.getUserId() + ", tenantCode=" + this.getTenantCode() + ", payAmount=" + this.getPayAmount() + ", orderNo=" + this.getOrderNo() + ", payTime=" + this.getPayTime() + ", tradeNo=" + this.getTradeNo() + ", busiType=" + this.getBusiType() + ")";
    }
}
