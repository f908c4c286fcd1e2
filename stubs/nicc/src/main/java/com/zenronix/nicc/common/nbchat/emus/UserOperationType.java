package com.zenronix.nicc.common.nbchat.emus;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum UserOperationType {
    LOGOUT("logout", "退出登录"),
    VIP_PAY("vip_pay", "会员支付");

    private final String code;
    private final String name;

    UserOperationType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
