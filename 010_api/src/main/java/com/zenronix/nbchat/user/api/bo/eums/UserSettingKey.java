/*
 * Names the user setting keys the system accepts, each with a description; hasKey tests a key by
 * looking up its description.
 */
package com.zenronix.nbchat.user.api.bo.eums;

import org.apache.commons.lang3.StringUtils;

public enum UserSettingKey {
    robotType("robotType", "机器人模型设置"),
    robotTag("robotTag", "机器人标签设置"),
    userSettingPermission("userSettingPermission", "用户设置权限"),
    ordinaryUserPermission("ordinaryUserPermission", "普通用户权限"),
    trainAdminPermission("trainAdminPermission", "培训模块管理权限"),
    platformAdminPermission("platformAdminPermission", "平台管理员"),
    ;

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    UserSettingKey(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * True only when the lookup finds a non-blank name, so it relies on each name being non-blank:
     * "robotTag" gives true, while an unknown key or null gets "" and therefore false.
     */
    public static boolean hasKey(String key) {
        return StringUtils.isNotBlank(getNameByCode(key));
    }

    public static String getNameByCode(String key) {
        for (UserSettingKey field : values()) {
            if(field.key.equals(key)){
                return field.name;
            }
        }
        return "";
    }
}
