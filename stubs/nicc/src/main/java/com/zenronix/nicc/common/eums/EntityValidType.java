package com.zenronix.nicc.common.eums;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum EntityValidType {
    NORMAL("1", "有效"),
    DELETE("0", "删除");

    private final String code;
    private final String name;

    EntityValidType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
