package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

/**
 * 用户设置
 */
@Data
public class UserSettings {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 当前设置（JSON）
     */
    private String currentSetting;
}
