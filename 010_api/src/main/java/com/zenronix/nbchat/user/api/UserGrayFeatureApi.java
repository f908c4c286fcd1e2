/*
 * Declares gray-release checks: a per-user Boolean test and a settings map per key and tenant.
 */
package com.zenronix.nbchat.user.api;

import java.util.Map;

public interface UserGrayFeatureApi {
    /**
     * 判断用户是否有灰度权限
     *
     * @param userId
     * @return
     */
    Boolean isInGray(String userId, String bizType, String orgCode);

    Map<String,Object> getGrayMap(String key,String tenantId);
}
