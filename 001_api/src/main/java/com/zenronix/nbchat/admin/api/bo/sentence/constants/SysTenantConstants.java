/*
 * Deprecated tenant constants: role display names, a global-flag code and a normal-status code of
 * "1", unlike the "0" default in the trial-application constants.
 */
package com.zenronix.nbchat.admin.api.bo.sentence.constants;

/**
 *
 * 租户常量类
 */
@Deprecated
public class SysTenantConstants {

    /**
     * 默认角色
     */
    public static final String DEFAULT_ROLE = "普通用户";

    /**
     * 管理员
     */
    public static final String TENANT_ADMIN = "管理员";

    /**
     * 全局管理员
     */
    public static final String GLOBAL_ADMIN = "全局管理员";

    /**
     * "1" marks a global record.
     */
    public static final String IS_GLOBAL_CODE = "1";

    /**
     * 设置为正常状态
     */
    public static final String DEFAULT_STATUS = "1";

}
