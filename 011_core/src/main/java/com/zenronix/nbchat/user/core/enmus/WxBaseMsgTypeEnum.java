/*
 * Lists WeChat official-account message types by code with a Chinese description. Each constant's
 * name is lowercase and equals its code string.
 */
package com.zenronix.nbchat.user.core.enmus;

/**
 * 公众号消息类型
 *
 */
public enum WxBaseMsgTypeEnum {

    location("location", "地理位置消息"),
    shortvideo("shortvideo", "小视频消息"),
    video("video", "视频消息"),
    voice("voice", "语音消息"),
    image("image", "图片消息"),
    text("text", "文本消息"),
    ;

    private final String code;
    private final String desc;

    WxBaseMsgTypeEnum(String code, String desc) {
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
