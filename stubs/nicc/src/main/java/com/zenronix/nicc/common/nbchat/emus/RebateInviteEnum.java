package com.zenronix.nicc.common.nbchat.emus;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum RebateInviteEnum {
    INVITE_PAY("invite_pay", "邀请付费");

    private final String code;
    private final String name;

    RebateInviteEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
