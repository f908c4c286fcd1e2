package com.zenronix.nbchat.user.api.bo.setting;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 生成设置绑定码
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CreateSettingBindCodeReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 有效期（秒）
     */
    private Integer expTime;
}
