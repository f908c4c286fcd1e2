/*
 * Prices score-consuming business operations: each constant holds a code, a display name and a
 * per-unit price, and the static lookups scan values() linearly by code. countScore builds on
 * getPriceByCode, so an unknown code yields a charge of zero rather than an error.
 */
package com.zenronix.nbchat.user.api.bo.eums;

/**
 * 算力点交易业务编码：业务名称与单价（每单位数量消耗的算力点）
 */
public enum TradeBusiCodeDefine {
    /**
     * 视频创作，数量为视频数量单位
     */
    VIDEO_CREATION("video_creation", "视频创作", 10),
    /**
     * PPT创作（会员限免）
     */
    PPT_CREATION("ppt_creation", "PPT创作", 10),
    /**
     * AI生成PPT
     */
    AI_PPT_CREATION("ai_ppt_creation", "AI生成PPT", 20),
    /**
     * 试题创作，数量为试题数
     */
    EXAM_CREATION("exam_creation", "试题创作", 1),
    /**
     * 算力点过期
     */
    DOU_EXPIRED("dou_expired", "算力点过期", 1),
    /**
     * 企业算力点划拨
     */
    ENTERPRISE_SCORE_ALLOCATE("enterprise_score_allocate", "企业算力点划拨", 1);

    private final String code;
    private final String name;
    private final Integer price;

    TradeBusiCodeDefine(String code, String name, Integer price) {
        this.code = code;
        this.name = name;
        this.price = price;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getPrice() {
        return price;
    }

    /**
     * 未知编码返回空串
     */
    public static String getNameByCode(String code) {
        for (TradeBusiCodeDefine value : values()) {
            // The comparison is called on the constant's code, so a null argument simply matches
            // nothing instead of throwing.
            if (value.code.equals(code)) {
                return value.name;
            }
        }
        return "";
    }

    /**
     * 未知编码单价为 0
     */
    public static Integer getPriceByCode(String code) {
        for (TradeBusiCodeDefine value : values()) {
            if (value.code.equals(code)) {
                return value.price;
            }
        }
        return 0;
    }

    /**
     * 消耗算力点 = 单价 × 数量
     */
    public static Integer countScore(String code, Integer amount) {
        // Example: exam_creation with amount 5 gives 1 × 5 = 5 points, and ai_ppt_creation with
        // amount 3 gives 60. A null amount throws when it is unboxed.
        return getPriceByCode(code) * amount;
    }
}
