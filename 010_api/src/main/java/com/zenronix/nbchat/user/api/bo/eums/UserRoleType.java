/*
 * Defines the three user role levels by string code "1" to "3", each with a display name.
 */
package com.zenronix.nbchat.user.api.bo.eums;

public enum UserRoleType{

    TENANT_USER("1", "普通用户"),
    TENANT_ADMIN("2", "租户管理员"),
    GLOBAL("3", "全局管理员"),
    ;

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    UserRoleType(String code, String name){
        this.code = code;
        this.name = name;
    }

    /**
     * Scans the constants for an exact code match, so only "1", "2" or "3" return true; null
     * returns false.
     */
    public static boolean isValidCode(String code){
        for(UserRoleType e:UserRoleType.values()){
            if(e.getCode().equals(code)){
                return true;
            }
        }
        return false;
    }
}
