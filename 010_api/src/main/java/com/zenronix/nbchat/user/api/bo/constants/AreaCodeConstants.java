/*
 * Holds international dialing codes as strings without a leading plus sign. The static block fills
 * a lookup from each code to its Chinese region name once, when the class loads.
 */
package com.zenronix.nbchat.user.api.bo.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 国家区号常量
 */
public class AreaCodeConstants {

    // 中国大陆
    public static final String CHINA_MAINLAND = "86";
    // 中国香港
    public static final String CHINA_HONGKONG = "852";
    // 中国澳门
    public static final String CHINA_MACAO = "853";
    // 中国台湾
    public static final String CHINA_TAIWAN = "886";

    // 美国/加拿大
    public static final String USA_CANADA = "1";
    // 英国
    public static final String UK = "44";
    // 日本
    public static final String JAPAN = "81";
    // 韩国
    public static final String KOREA = "82";

    // 区号对应的国家/地区名称映射
    public static final Map<String, String> COUNTRY_NAME_MAP = new HashMap<>();

    static {
        // A code not put here, such as any country outside these eight, gets null from
        // COUNTRY_NAME_MAP.get.
        COUNTRY_NAME_MAP.put(CHINA_MAINLAND, "中国大陆");
        COUNTRY_NAME_MAP.put(CHINA_HONGKONG, "中国香港");
        COUNTRY_NAME_MAP.put(CHINA_MACAO, "中国澳门");
        COUNTRY_NAME_MAP.put(CHINA_TAIWAN, "中国台湾");
        // Code 1 is shared by the USA and Canada, so a single entry names both.
        COUNTRY_NAME_MAP.put(USA_CANADA, "美国/加拿大");
        COUNTRY_NAME_MAP.put(UK, "英国");
        COUNTRY_NAME_MAP.put(JAPAN, "日本");
        COUNTRY_NAME_MAP.put(KOREA, "韩国");
    }

}
