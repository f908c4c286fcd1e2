package com.zenronix.nbchat.train.core.service;

/**
 * 会员服务
 */
public interface UserVipService {
    /**
     * 查询用户VIP标识
     * @param userId 用户Id
     */
    String getUserVipFlag(String userId);
}
