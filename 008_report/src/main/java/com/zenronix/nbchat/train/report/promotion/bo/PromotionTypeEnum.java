/*
 * Maps each promotion type to the type string each platform uses, plus the fixed label stored with
 * sampled results. ALL_PROMOTION_TYPE carries empty strings everywhere and stands for "every
 * type".
 */
package com.zenronix.nbchat.train.report.promotion.bo;

import java.util.Arrays;

import lombok.Getter;

// 根据类型可以区分是pc端搜索词，还是手机端搜索词
@Getter
public enum PromotionTypeEnum {

    ALL_PROMOTION_TYPE("", "", "", ""),

    COMPUTER("0", "computer", "Computer", "PC端"),
    MOBILE("1", "mobile", "Smartphone", "移动端");

    private final String baiduType;  // 百度营销专属类型
    private final String e360Type;   // 360营销专属类型
    private final String bingType;   // 必应营销专属类型
    private final String desc;  // 固定存入抽样结果表里的类型

    /**
     * Matches only on baiduType, so "0" gives COMPUTER and "" gives ALL_PROMOTION_TYPE. A null or
     * unknown type gives null, because String.equals(null) is false.
     */
    public static PromotionTypeEnum getEnumByType(String type) {
        return Arrays.stream(PromotionTypeEnum.values()).filter(o -> o.getBaiduType().equals(type)).findFirst().orElse(null);
    }

    PromotionTypeEnum(String baiduType, String e360Type, String bingType, String desc) {
        this.baiduType = baiduType;
        this.e360Type = e360Type;
        this.bingType = bingType;
        this.desc = desc;
    }
}
