package com.zenronix.nbchat.user.api.bo.setting;

import lombok.Data;

import java.io.Serializable;

/**
 * 设置绑定码
 */
@Data
public class CreateSettingBindCodeRspBO implements Serializable {
    /**
     * 绑定码
     */
    private String bindCode;
}
