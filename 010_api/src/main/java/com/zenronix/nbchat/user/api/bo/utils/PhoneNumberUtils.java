/*
 * Validates, classifies and masks phone numbers with two regexes and the area-code table in
 * AreaCodeConstants. Validation and area-code extraction both strip the "+" or "00" prefix and
 * then search that table for the longest matching code, so a number's country depends entirely on
 * which codes the table holds.
 */
package com.zenronix.nbchat.user.api.bo.utils;

import com.zenronix.nbchat.user.api.bo.constants.AreaCodeConstants;

import java.util.regex.Pattern;

/**
 * 手机号工具：中国大陆号码为 11 位数字（如 13800000000）；
 * 其它国家/地区号码带前缀 "+" 或 "00" 加区号（如 +85291234567、0085291234567）
 */
public class PhoneNumberUtils {

    private static final Pattern MAINLAND = Pattern.compile("^1\\d{10}$");

    /**
     * Allows 6 to 15 digits after the prefix, area code included; "+85291234567" has 11 such
     * digits and passes.
     */
    private static final Pattern INTERNATIONAL = Pattern.compile("^(\\+|00)\\d{6,15}$");

    /**
     * 大陆号码，或区号在 AreaCodeConstants 中的国际号码
     */
    public static boolean validPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        if (MAINLAND.matcher(phone).matches()) {
            return true;
        }
        return INTERNATIONAL.matcher(phone).matches() && matchAreaCode(stripPrefix(phone)) != null;
    }

    /**
     * 取区号：无 "+"/"00" 前缀（或区号未知）时为 "86"
     */
    public static String extractAreaCode(String phone) {
        if (phone == null || !(phone.startsWith("+") || phone.startsWith("00"))) {
            return AreaCodeConstants.CHINA_MAINLAND;
        }
        String areaCode = matchAreaCode(stripPrefix(phone));
        return areaCode == null ? AreaCodeConstants.CHINA_MAINLAND : areaCode;
    }

    /**
     * 区号对应的国家/地区名称，未知时为 "未知"
     */
    public static String getCountryNameByAreaCode(String areaCode) {
        return AreaCodeConstants.COUNTRY_NAME_MAP.getOrDefault(areaCode, "未知");
    }

    /**
     * 隐藏中间四位：13812345678 -> 138****5678；不足 7 位原样返回
     */
    public static String maskPhoneNum(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String stripPrefix(String phone) {
        // Callers reach this only after a "+" or "00" start has been checked, so dropping one or
        // two characters removes exactly the prefix.
        return phone.startsWith("+") ? phone.substring(1) : phone.substring(2);
    }

    /**
     * 最长匹配的已知区号（区号最长 3 位）
     */
    private static String matchAreaCode(String digits) {
        // Tries three, two, then one digit, so for "85291234567" it checks 852 before 85 and 8 and
        // returns the first key found.
        for (int len = Math.min(3, digits.length()); len > 0; len--) {
            String code = digits.substring(0, len);
            if (AreaCodeConstants.COUNTRY_NAME_MAP.containsKey(code)) {
                return code;
            }
        }
        return null;
    }
}
