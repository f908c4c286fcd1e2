package com.zenronix.nbchat.user.api.bo.setting;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 校验设置绑定码
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CheckSettingBindCodeReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 绑定码
     */
    private String bindCode;
}
