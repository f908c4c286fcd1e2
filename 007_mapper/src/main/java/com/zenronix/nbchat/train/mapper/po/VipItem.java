/*
 * Holds a pair of VIP type codes, a main code and a sub code, as a mutable value object. Equality,
 * hashing and text form all use both codes, and treat null as an ordinary value.
 */
package com.zenronix.nbchat.train.mapper.po;

public class VipItem {
    /**
     * 生效的VIP类型主档编码
     */
    private String vipType;
    /**
     * 生效的VIP类型子档编码
     */
    private String vipTypeSub;

    public String getVipType() {
        return this.vipType;
    }

    public String getVipTypeSub() {
        return this.vipTypeSub;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setVipTypeSub(String vipTypeSub) {
        this.vipTypeSub = vipTypeSub;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof VipItem)) {
            return false;
        } else {
            VipItem other = (VipItem)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$vipType = this.getVipType();
                Object other$vipType = other.getVipType();
                if (this$vipType == null) {
                    if (other$vipType != null) {
                        return false;
                    }
                } else if (!this$vipType.equals(other$vipType)) {
                    return false;
                }

                Object this$vipTypeSub = this.getVipTypeSub();
                Object other$vipTypeSub = other.getVipTypeSub();
                if (this$vipTypeSub == null) {
                    if (other$vipTypeSub != null) {
                        return false;
                    }
                } else if (!this$vipTypeSub.equals(other$vipTypeSub)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * A subclass that adds fields should override this to accept only its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof VipItem;
    }

    @Override
    public int hashCode() {
        // Each code multiplies the running result by 59 and adds its hash, or 43 for null, so two
        // null codes give (1*59+43)*59+43 = 6061.
        int PRIME = 59;
        int result = 1;
        Object $vipType = this.getVipType();
        result = result * 59 + ($vipType == null ? 43 : $vipType.hashCode());
        Object $vipTypeSub = this.getVipTypeSub();
        result = result * 59 + ($vipTypeSub == null ? 43 : $vipTypeSub.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null codes print as "null".
        return "VipItem(vipType=" + this.getVipType() + ", vipTypeSub=" + this.getVipTypeSub() + ")";
    }
}
