package com.zenronix.nbchat.user.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 用户信息修改（切换当前租户）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 目标租户
     */
    private String targetTenant;

    /**
     * 登录IP
     */
    private String loginIp;

    /**
     * 登录 User-Agent
     */
    private String loginUa;
}
