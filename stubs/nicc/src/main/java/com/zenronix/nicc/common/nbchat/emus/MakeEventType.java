package com.zenronix.nicc.common.nbchat.emus;

import lombok.Getter;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Getter
public enum MakeEventType {
    MAKE_TDH("make_tdh", "制作数字人视频"),
    MAKE_EXAM("make_exam", "生成试题"),
    MAKE_PPT("make_ppt", "制作PPT");

    private final String code;
    private final String name;

    MakeEventType(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
