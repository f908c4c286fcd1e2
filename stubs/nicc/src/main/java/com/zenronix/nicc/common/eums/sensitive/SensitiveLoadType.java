package com.zenronix.nicc.common.eums.sensitive;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum SensitiveLoadType {
    TABLE("table", "数据表"),
    FILE("file", "文件");

    private final String code;
    private final String name;

    SensitiveLoadType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
