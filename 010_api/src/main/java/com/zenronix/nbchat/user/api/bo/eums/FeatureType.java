/*
 * Feature kinds, each with a code and a display name. getNameByCode scans the constants for an
 * exact code match.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 权益类型枚举
 */
public enum FeatureType {
    VIP("vip", "VIP"),
    SCORE("score", "积分"),
    COUPON("coupon", "优惠券"),
    VIP_TRIAL("vip_trial", "VIP体验"),
    VIP_VIDEO("vip_video", "视频VIP"),
    VIP_PPT("vip_ppt", "PPT VIP"),
    VIP_AIPPT("vip_aippt", "AI PPT VIP"),
    ;

    private String code;
    private String name;

    FeatureType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns an empty string, not null, when no code matches, so callers get a non-null result. A
     * null argument also yields an empty string.
     */
    public static String getNameByCode(String code) {
        for (FeatureType field : values()) {
            if(field.code.equals(code)) {
                return field.name;
            }
        }
        return "";
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
