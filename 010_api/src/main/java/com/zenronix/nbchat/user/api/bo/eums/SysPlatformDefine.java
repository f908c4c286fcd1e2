/*
 * Defines the recognised platform codes with display names, plus a membership check and a set of
 * all codes.
 */
package com.zenronix.nbchat.user.api.bo.eums;

import java.util.HashSet;
import java.util.Set;

public enum SysPlatformDefine {
    PLATFORM_TDH_PORTAL("platform_tdh_portal","课件帮"),
    PLATFORM_KB_PORTAL("platform_kb_portal","知识库"),
    PLATFORM_TRAIN_PORTAL("platform_train_portal","企业内训"),
    PLATFORM_TRAIN_H5("platform_train_h5","企业内训学员端h5"),
    PLATFORM_AI_TRAIN_PORTAL("platform_aitrain_portal","AI训战平台"),
    PLATFORM_AI_TRAIN_H5("platform_aitrain_h5","AI训战平台学员端h5"),
    PLATFORM_AI_EXAM_PORTAL("platform_aiexam_portal","AI考试平台"),
    PLATFORM_AI_EXAM_H5("platform_aiexam_h5","AI考试平台学员端h5")
    ;

    private String code;
    private String name;

    /**
     * Returns a fresh HashSet on each call, so callers can change it without affecting the enum.
     */
    public static Set<String> platformSet(){
        Set<String> set = new HashSet<>();
        for(SysPlatformDefine e:SysPlatformDefine.values()){
            set.add(e.getCode());
        }
        return set;
    }

    public String getCode() {
        return code;
    }

    /**
     * The fields are not final, so this setter alters the shared constant itself, and both lookups
     * see the new code afterwards.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    SysPlatformDefine(String code,String name){
        this.code = code;
        this.name = name;
    }

    /**
     * Case-sensitive exact match: "platform_kb_portal" passes, while "PLATFORM_KB_PORTAL" and null
     * do not.
     */
    public static boolean isValidCode(String code){
        for(SysPlatformDefine e:SysPlatformDefine.values()){
            if(e.getCode().equals(code)){
                return true;
            }
        }
        return false;
    }
}
