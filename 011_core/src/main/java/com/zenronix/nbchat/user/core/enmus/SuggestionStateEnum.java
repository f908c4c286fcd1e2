package com.zenronix.nbchat.user.core.enmus;

/**
 * 意见反馈状态
 */
public enum SuggestionStateEnum {

    PENDING("0", "待查看"),
    ACCEPTED("1", "已采纳"),
    EXPIRED("2", "已过期"),
    PROCESSED("3", "已处理"),
    ;

    private final String code;
    private final String desc;

    SuggestionStateEnum(String code, String desc) {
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
