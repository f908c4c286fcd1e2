/*
 * Lists login and source channel codes with descriptions. The codes mix numeric strings ("1", "2")
 * with word codes, so lookups must compare against getCode() rather than the constant name.
 */
package com.zenronix.nbchat.user.core.enmus;

/**
 * 渠道类型
 *
 */
public enum WxChannelEnum {

    DIWEN("1", "迪问"),
    KEJIANBANG("2", "课件帮"),
    MOBILE("mobile", "手机登录"),
    PC("pc", "pc扫码登录"),
    OFFICIAL_ACCOUNTS("official_accounts", "公众号"),
    WCHAT_MP_TDH("tdh_mp", "数字人小程序"),
    WCHAT_MP_TDH_PHONE("tdh_mp_phone", "数字人小程序手机号登录"),
    ;

    private final String code;
    private final String desc;

    WxChannelEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
