package com.zenronix.nicc.common.eums.sensitive;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum SensitiveCheckType {
    check("check", "检测"),
    replace("replace", "替换");

    private final String code;
    private final String name;

    SensitiveCheckType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
