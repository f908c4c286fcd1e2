package com.zenronix.nicc.common.eums.im;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum SensitiveOpType {
    ADD("add", "新增"),
    DELETE("delete", "删除"),
    FLASH("flash", "刷新");

    private final String code;
    private final String name;

    SensitiveOpType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
