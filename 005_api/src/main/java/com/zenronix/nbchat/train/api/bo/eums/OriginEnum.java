/*
 * Identifies the page a request comes from, keyed by the codes "0" to "2"; one code covers several
 * course pages.
 */
package com.zenronix.nbchat.train.api.bo.eums;

public enum OriginEnum {
    COURSE_DETAIL("0", "课程学习页面，学习历史页面，我的课程页面"),
    COURSE_TRAIN("1", "场景实战页面"),
    HIST_TEST("2", "历史评测页面");

    private String code;
    private String name;

    OriginEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * A null or unmatched code, such as "3", yields "".
     */
    public static String getNameByCode(String code){
        for (OriginEnum originEnum : OriginEnum.values()) {
            if (originEnum.code.equals(code)) {
                return originEnum.name;
            }
        }
        return "";
    }
}
