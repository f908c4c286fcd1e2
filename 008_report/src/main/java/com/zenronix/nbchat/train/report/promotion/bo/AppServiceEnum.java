/*
 * Lists the three marketing platforms, each with a short code and a Chinese description, and looks
 * up a platform by its code.
 */
package com.zenronix.nbchat.train.report.promotion.bo;

import java.util.Arrays;

import lombok.Getter;
import org.apache.commons.lang3.StringUtils;

@Getter
public enum AppServiceEnum {

    BAIDU("baidu", "百度营销"),
    E360("360", "360营销"),
    BING("bing", "必应营销"),
    ;

    private final String code;
    private final String desc;

    /**
     * Returns null for a null or blank code; otherwise it needs an exact, case-sensitive match, so
     * "360" gives E360 and an unknown code gives null.
     */
    public static AppServiceEnum getEnumByCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }
        return Arrays.stream(AppServiceEnum.values()).filter(o -> o.getCode().equals(code)).findFirst().orElse(null);
    }

    AppServiceEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
