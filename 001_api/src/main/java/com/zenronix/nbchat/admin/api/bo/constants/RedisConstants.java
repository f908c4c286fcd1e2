/*
 * Redis key strings for the admin service; every constant except
 * USER_RP_BY_OPERATE_HASH_KEY_PREFIX starts with the nbchat-admin: namespace, and that one holds
 * only a {tenantCode}:{userId} user-scope segment for the {type} operate-rights key.
 */
package com.zenronix.nbchat.admin.api.bo.constants;

public class RedisConstants {
    
    /**
     * 星标
     */
    public static final String STAR = "nbchat-admin:star:{tenantCode}:{userId}:{busiType}:{busiId}";
    
    
    /**
     * 操作权益键
     */
    public final static String USER_RP_BY_OPERATE_REDIS_KEY_PREFIX = "nbchat-admin:rp:user:{type}";
    /**
     * 用户范围 {tenantCode} + {userId}
     */
    public final static String USER_RP_BY_OPERATE_HASH_KEY_PREFIX = "{tenantCode}:{userId}";
    /**
     * 定时发放任务
     */
    public final static String USER_RP_BY_TIMER_REDIS_KEY = "nbchat-admin:rp:user:timer";

    /**
     * 临时资源key
     */
    public final static String TEMP_RES_KEY_PREFIX = "nbchat-admin:temp-res:";
}
