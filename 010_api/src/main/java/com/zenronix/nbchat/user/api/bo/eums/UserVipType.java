/*
 * Defines membership tiers with a code, name, description and an optional parent tier, forming
 * short upgrade chains. The private of lookup feeds the public name, description and chain
 * methods, so an unknown or null code falls back to an empty string or an empty list instead of
 * failing.
 */
package com.zenronix.nbchat.user.api.bo.eums;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户VIP类型；code 为数字字符串，数值越大级别越高（"0" 留给用户自带算力点）。
 * 专业会员的上级是基础会员，专业加强会员的上级是专业会员。
 */
public enum UserVipType {
    /**
     * 基础会员
     */
    ADVANCED("1", "基础会员", "基础会员", null),
    /**
     * 专业会员
     */
    PROFESSIONAL("2", "专业会员", "专业会员", ADVANCED),
    /**
     * 专业加强会员
     */
    PROFESSIONAL_MAX("3", "专业加强会员", "专业加强会员", PROFESSIONAL),
    /**
     * 体验卡
     */
    EXPERIENCE("4", "体验会员", "体验卡", null),
    /**
     * 算力点加油包（不产生VIP记录）
     */
    SCORE_PACKAGE("5", "算力加油包", "算力点加油包", null),
    /**
     * 企业会员
     */
    ENTERPRISE_VIP("9", "企业会员", "企业会员", null);

    private final String code;
    private final String name;
    private final String desc;
    /**
     * A parent must be a constant declared earlier, because enum constants are built in
     * declaration order and a forward reference will not compile.
     */
    private final UserVipType parent;

    UserVipType(String code, String name, String desc, UserVipType parent) {
        this.code = code;
        this.name = name;
        this.desc = desc;
        this.parent = parent;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    private static UserVipType of(String code) {
        for (UserVipType value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }

    /**
     * 未知编码返回空串
     */
    public static String getNameByCode(String code) {
        UserVipType type = of(code);
        return type == null ? "" : type.name;
    }

    /**
     * 未知编码返回空串
     */
    public static String getDescByCode(String code) {
        UserVipType type = of(code);
        return type == null ? "" : type.desc;
    }

    /**
     * 是否专业会员（专业会员、专业加强会员）
     */
    public static boolean isProfessional(String code) {
        // Only codes "2" and "3" return true; a null code returns false because equals is called
        // on the constant's code.
        return PROFESSIONAL.code.equals(code) || PROFESSIONAL_MAX.code.equals(code);
    }

    /**
     * 当前类型及其各级上级类型，从最上级到当前类型排列；
     * 例：PROFESSIONAL_MAX 得到 [1, 2, 3]，SCORE_PACKAGE 得到 [5]，未知编码得到空列表
     */
    public static List<String> getVipsUpTo(String code) {
        List<String> list = new ArrayList<>();
        for (UserVipType type = of(code); type != null; type = type.parent) {
            // Inserting at index 0 while walking upward puts the top ancestor first; for
            // PROFESSIONAL the walk visits 2 then 1, giving [1, 2].
            list.add(0, type.code);
        }
        return list;
    }
}
