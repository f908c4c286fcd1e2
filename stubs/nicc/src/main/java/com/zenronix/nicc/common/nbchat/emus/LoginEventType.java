package com.zenronix.nicc.common.nbchat.emus;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum LoginEventType {
    LOGIN("login", "登录");

    private final String code;
    private final String name;

    LoginEventType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
