package com.zenronix.nbchat.user.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 切换平台租户
 */
@Data
public class UserSwitchTenantRequest implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 平台，见 SysPlatformDefine
     */
    private String platform;

    /**
     * 会话标识
     */
    private String sessionKey;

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
