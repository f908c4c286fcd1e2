/*
 * Carries a user-growth report's figures as a mutable bean whose fields start at zero and "0%", so
 * an unfilled response reads as an empty report rather than as nulls. toString renders the values
 * as a multi-line text block with a header line and one labelled line per figure. equals and
 * hashCode compare and hash all six fields. The rate is held as an already formatted string, and
 * nothing here derives it from the counts.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import java.io.Serializable;

/**
 * 用户增长数据查询响应对象
 */
public class RpUserGrowQueryRspBO implements   Serializable{

    // 新增付费用户
    private Integer newVipUser = 0;
    // 新增免费用户
    private Integer newFreeUser = 0;
    // 累计注册用户
    private Integer totalUser = 0;
    // 新增注册用户
    private Integer newUser = 0;
    // 新注册使用人数
    private Integer newUseUser = 0;
    // 新注册使用率
    private String newRegRate = "0%";

    /**
     * Lines are joined with \n and the header comes first with no leading newline; a field set to
     * null prints as null because StringBuilder.append writes that text for a null reference.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("-增长数据");
        sb.append("\n新增付费用户：").append(newVipUser);

        sb.append("\n新增免费用户：").append(newFreeUser);

        sb.append("\n累计注册人数：").append(totalUser);

        sb.append("\n新增注册人数：").append(newUser);

        sb.append("\n新注册使用人数：").append(newUseUser);

        // The rate is appended verbatim, so it must already carry its own percent sign, as the
        // default "0%" does.
        sb.append("\n新注册使用率：").append(newRegRate);
        return sb.toString();

    }

    public Integer getNewVipUser() {
        return newVipUser;
    }

    public Integer getNewFreeUser() {
        return newFreeUser;
    }

    public Integer getTotalUser() {
        return totalUser;
    }

    public Integer getNewUser() {
        return newUser;
    }

    public Integer getNewUseUser() {
        return newUseUser;
    }

    public String getNewRegRate() {
        return newRegRate;
    }

    /**
     * Setters accept null and overwrite the zero default, after which toString shows null and
     * equals and hashCode apply their null rules.
     */
    public void setNewVipUser(Integer newVipUser) {
        this.newVipUser = newVipUser;
    }

    public void setNewFreeUser(Integer newFreeUser) {
        this.newFreeUser = newFreeUser;
    }

    public void setTotalUser(Integer totalUser) {
        this.totalUser = totalUser;
    }

    public void setNewUser(Integer newUser) {
        this.newUser = newUser;
    }

    public void setNewUseUser(Integer newUseUser) {
        this.newUseUser = newUseUser;
    }

    /**
     * The value is stored as given; no check ties it to newUseUser and newUser, so callers must
     * keep the three consistent.
     */
    public void setNewRegRate(String newRegRate) {
        this.newRegRate = newRegRate;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RpUserGrowQueryRspBO)) return false;
        final RpUserGrowQueryRspBO other = (RpUserGrowQueryRspBO) o;
        // Asking the other object's canEqual keeps equality symmetric with subclasses that narrow
        // it.
        if (!other.canEqual(this)) return false;
        final Object this$newVipUser = this.getNewVipUser();
        final Object other$newVipUser = other.getNewVipUser();
        // null matches only null; Integer counts compare by numeric value, and the rate string
        // compares exactly, so "0%" and "0.0%" are unequal.
        if (this$newVipUser == null ? other$newVipUser != null : !this$newVipUser.equals(other$newVipUser))
            return false;
        final Object this$newFreeUser = this.getNewFreeUser();
        final Object other$newFreeUser = other.getNewFreeUser();
        if (this$newFreeUser == null ? other$newFreeUser != null : !this$newFreeUser.equals(other$newFreeUser))
            return false;
        final Object this$totalUser = this.getTotalUser();
        final Object other$totalUser = other.getTotalUser();
        if (this$totalUser == null ? other$totalUser != null : !this$totalUser.equals(other$totalUser)) return false;
        final Object this$newUser = this.getNewUser();
        final Object other$newUser = other.getNewUser();
        if (this$newUser == null ? other$newUser != null : !this$newUser.equals(other$newUser)) return false;
        final Object this$newUseUser = this.getNewUseUser();
        final Object other$newUseUser = other.getNewUseUser();
        if (this$newUseUser == null ? other$newUseUser != null : !this$newUseUser.equals(other$newUseUser))
            return false;
        final Object this$newRegRate = this.getNewRegRate();
        final Object other$newRegRate = other.getNewRegRate();
        if (this$newRegRate == null ? other$newRegRate != null : !this$newRegRate.equals(other$newRegRate))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RpUserGrowQueryRspBO;
    }

    @Override
    public int hashCode() {
        // Folds fields in the same order as equals: result*59 plus each hash, 43 for null,
        // wrapping on overflow. With all defaults the zero counts give 59, 3481, 205379, 12117361,
        // 714924299; the last *59 wraps to -769139319, and adding "0%"'s hash 1525 yields
        // -769137794.
        final int PRIME = 59;
        int result = 1;
        final Object $newVipUser = this.getNewVipUser();
        result = result * PRIME + ($newVipUser == null ? 43 : $newVipUser.hashCode());
        final Object $newFreeUser = this.getNewFreeUser();
        result = result * PRIME + ($newFreeUser == null ? 43 : $newFreeUser.hashCode());
        final Object $totalUser = this.getTotalUser();
        result = result * PRIME + ($totalUser == null ? 43 : $totalUser.hashCode());
        final Object $newUser = this.getNewUser();
        result = result * PRIME + ($newUser == null ? 43 : $newUser.hashCode());
        final Object $newUseUser = this.getNewUseUser();
        result = result * PRIME + ($newUseUser == null ? 43 : $newUseUser.hashCode());
        final Object $newRegRate = this.getNewRegRate();
        result = result * PRIME + ($newRegRate == null ? 43 : $newRegRate.hashCode());
        return result;
    }
}
