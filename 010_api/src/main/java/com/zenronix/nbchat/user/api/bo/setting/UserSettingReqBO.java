package com.zenronix.nbchat.user.api.bo.setting;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户设置
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserSettingReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 设置项
     */
    private Map<Object, Object> settings;
}
