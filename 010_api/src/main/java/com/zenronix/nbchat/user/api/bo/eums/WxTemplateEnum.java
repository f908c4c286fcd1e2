/*
 * Maps WeChat notification template kinds to lowercase string codes with descriptions; it offers
 * only getters and no lookup by code.
 */
package com.zenronix.nbchat.user.api.bo.eums;

public enum WxTemplateEnum {
    /**
     * 充值成功通知模板*
     */
    RECHARGE("recharge", "充值成功通知模板"),
    /**
     * 视频制作完成通知模板*
     */
    VIDEO("video", "视频制作完成通知模板"),
    /**
     * 数字化形象分身定制取消*
     */
    CUSTOM_CANCEL("custom_cancel", "定制取消"),
    /**
     * 定制完成*
     */
    CUSTOM_COMPLETE("custom_complete", "定制完成"),
/**
 * This lone semicolon closes the constant list after the trailing comma; new constants go above
 * it.
 */
;

    private final String code;
    private final String desc;

    WxTemplateEnum(String code, String desc) {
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
