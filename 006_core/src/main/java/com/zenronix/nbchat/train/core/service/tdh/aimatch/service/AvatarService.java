package com.zenronix.nbchat.train.core.service.tdh.aimatch.service;

import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;

import java.util.List;

/**
 * 数字人匹配服务
 *
 * <p>提供数字人相关的查询和验证功能</p>
 * <p>支持VIP权限控制，只返回用户有权限访问的数字人</p>
 *
 */
public interface AvatarService {

    /**
     * 查询所有可用的数字人
     *
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP等级
     * @return 数字人列表
     */
    List<TdhVirtualHuman> findAllAvailableAvatars(String tenantCode, String userId, String userVipFlag);

    /**
     * 获取随机数字人ID
     *
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP等级
     * @return 随机数字人ID
     */
    String getRandomAvatarId(String tenantCode, String userId, String userVipFlag);

    /**
     * 检查数字人是否存在且用户有权限访问
     *
     * @param avatarId    数字人ID
     * @param tenantCode  租户编码
     * @param userId      用户ID
     * @param userVipFlag 用户VIP等级
     * @return 是否存在且有权限
     */
    boolean isAvatarExists(String avatarId, String tenantCode, String userId, String userVipFlag);
}
