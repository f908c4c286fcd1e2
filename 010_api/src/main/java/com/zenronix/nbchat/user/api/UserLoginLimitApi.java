package com.zenronix.nbchat.user.api;

import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 用户登录限制API接口
 * 处理用户在多设备间的登录限制逻辑
 */
public interface UserLoginLimitApi {

    /**
     * 处理用户登录Token
     *
     * @param userId   用户ID
     * @param newDeviceToken 用户新设备的token值
     * @param bizType      设备类型
     * @return 登录token-1：网页和APP；-2：小程序
     */
    Rsp<String> handleUserAuthToken(String userId, String newDeviceToken, String bizType,String tenantId);

    /**
     * 从设备token映射缓存中移除指定用户ID
     *
     * @param userId 要移除的用户ID
     * @param token  token
     * @param bizType 设备类型
     * @return 移除结果
     */
    Rsp<String> removeUserAuthToken(String userId, String token, String bizType);

    /**
     * 手动添加token设备信息到缓存
     *
     * @param userId     用户ID
     * @param token      设备的token值
     * @param bizType    设备类型
     * @return 添加操作的结果
     */
    Rsp<Boolean> addUserAuthToken(String userId, String token, String bizType);

    /**
     * 刷新用户登录Token缓存信息
     * @param userId
     * @param token
     * @param tenantId
     * @return
     */
    Rsp<String> refreshUserAuthToken(String userId, String token, String tenantId,String userType);
}
