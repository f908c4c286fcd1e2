/*
 * Short-link business types, each with a code, a display name and the query fragment that carries
 * the invite code. Lookup goes by code through getEnumByBizType. VIDEO_SHARE and PPT_SHARE share
 * the fragment "&yqm=", so the fragment alone does not identify the type.
 */
package com.zenronix.nbchat.admin.api.bo.sentence.constants;

import java.util.Arrays;

/**
 * 短链接-业务类型枚举类
 */
public enum ShortLinkBizTypeEnum {
    /**
     * 营销短链
     */
    VIDEO_SHARE("videoShare", "视频分享", "&yqm="),
    INVITE_NEW("inviteNew", "邀请拉新", "&inviteCode="),
    PPT_SHARE("pptShare", "PPT分享", "&yqm=")
    ;

    private final String bizType;

    /**
     * Overloads equals with a String parameter rather than overriding the final
     * Enum.equals(Object), so a String held as Object falls back to identity and never matches;
     * null returns false.
     */
    public boolean equals(String bizType){
        return this.bizType.equals(bizType);
    }

    /**
     * Scans the values in declaration order and returns the first whose code matches, or null for
     * an unknown or null code; the codes are distinct, so at most one can match.
     */
    public static ShortLinkBizTypeEnum getEnumByBizType(String bizType){
        return Arrays.stream(ShortLinkBizTypeEnum.values())
                .filter(e->e.equals(bizType)).findFirst().orElse(null);
    }

    private final String bizName;
    /**
     * 邀请码名字
     */
    private final String inviteName;

    public String getBizType() {
        return bizType;
    }

    public String getBizName() {
        return bizName;
    }

    public String getInviteName() {
        return inviteName;
    }

    ShortLinkBizTypeEnum(String bizType, String bizName, String inviteName) {
        this.bizType = bizType;
        this.bizName = bizName;
        this.inviteName = inviteName;
    }
}
