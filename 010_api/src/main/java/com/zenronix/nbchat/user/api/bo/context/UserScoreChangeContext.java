/*
 * Serializable, mutable record of one change to a user's score: a trade id, the user and tenant,
 * the change amount and the resulting balance. The setters fill it and the getters read it. equals
 * and hashCode use all five fields and count two nulls as equal, and canEqual keeps equality
 * symmetric for subclasses. toString prints every field.
 */
package com.zenronix.nbchat.user.api.bo.context;

import java.io.Serializable;

/**
 * 用户积分变更上下文
 */
public class UserScoreChangeContext implements Serializable {
    private String tradeId;
    
    private String userId;
    
    private String tenantCode;
    
    /**
     * Boxed Integer and may be null. Nothing here checks its sign or ties it arithmetically to
     * scoreBalance.
     */
    private Integer scoreChange;
    
    /**
     * Stored as given. This class does not compute it from scoreChange, so the two values are only
     * as consistent as the caller makes them.
     */
    private Integer scoreBalance;
    
    // getter方法
    public String getTradeId() {
        return tradeId;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public String getTenantCode() {
        return tenantCode;
    }
    
    public Integer getScoreChange() {
        return scoreChange;
    }
    
    public Integer getScoreBalance() {
        return scoreBalance;
    }
    
    // setter方法
    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
    
    public void setScoreChange(Integer scoreChange) {
        this.scoreChange = scoreChange;
    }
    
    public void setScoreBalance(Integer scoreBalance) {
        this.scoreBalance = scoreBalance;
    }
    /**
     * Compares scoreChange, scoreBalance, tradeId, userId, tenantCode in that order. Two contexts
     * with the same tradeId but different balances are therefore unequal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UserScoreChangeContext)) return false;
        final UserScoreChangeContext other = (UserScoreChangeContext) o;
        // A subclass that overrides canEqual to reject this type makes the comparison false from
        // either side.
        if (!other.canEqual(this)) return false;
        final Object this$scoreChange = this.getScoreChange();
        final Object other$scoreChange = other.getScoreChange();
        if (this$scoreChange == null ? other$scoreChange != null : !this$scoreChange.equals(other$scoreChange))
            return false;
        final Object this$scoreBalance = this.getScoreBalance();
        final Object other$scoreBalance = other.getScoreBalance();
        if (this$scoreBalance == null ? other$scoreBalance != null : !this$scoreBalance.equals(other$scoreBalance))
            return false;
        final Object this$tradeId = this.getTradeId();
        final Object other$tradeId = other.getTradeId();
        if (this$tradeId == null ? other$tradeId != null : !this$tradeId.equals(other$tradeId)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UserScoreChangeContext;
    }

    /**
     * Folds each field as result*59 plus its hash, with 43 for null. For example, scoreChange = -5
     * with all other fields null starts at 1*59+(-5) = 54, then takes four more steps of *59+43.
     * Int overflow wraps, and mutating a field changes the hash of an instance already used as a
     * key.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $scoreChange = this.getScoreChange();
        result = result * PRIME + ($scoreChange == null ? 43 : $scoreChange.hashCode());
        final Object $scoreBalance = this.getScoreBalance();
        result = result * PRIME + ($scoreBalance == null ? 43 : $scoreBalance.hashCode());
        final Object $tradeId = this.getTradeId();
        result = result * PRIME + ($tradeId == null ? 43 : $tradeId.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        return result;
    }

    public String toString() {
        return "UserScoreChangeContext(tradeId=" + this.getTradeId() + ", userId=" + this.getUserId() + ", tenantCode=" + this.getTenantCode() + ", scoreChange=" + this.getScoreChange() + ", scoreBalance=" + this.getScoreBalance() + ")";
    }
}
