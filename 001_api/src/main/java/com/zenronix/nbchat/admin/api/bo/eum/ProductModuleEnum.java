/*
 * Lists product modules as code and name pairs, codes "1" to "5", with a reverse lookup from code
 * to name.
 */
package com.zenronix.nbchat.admin.api.bo.eum;

public enum ProductModuleEnum {
    VIDEO_MAKE("1","视频制作"),
    PPT_MAKE("2","ppt制作"),
    CUSTOMIZE("3","形象/声音定制"),
    QUESTION_CREATORS("4","智能出题"),
    OTHER("5","其他");
    /**
     * 编码
     */
    private String code;

    /**
     * 名称
     */
    private String name;

    ProductModuleEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * These setters mutate the single shared constant, so changes reach every later lookup and
     * caller.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Scans constants in declaration order and returns the first matching name; an unmatched code
     * such as "9" returns null.
     */
    public static String getDescByCode(String code){
        for (ProductModuleEnum item:values()) {
            if (item.code.equals(code)){
                return item.name;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
