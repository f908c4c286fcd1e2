/*
 * Declares lookups of basic user info by user ID, phone or user name, plus removal of a cached
 * entry. Each call is scoped by a business system code, and the lookups wrap results in Rsp.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.user.UserBaseInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 用户查询接口（常用作用户信息联查），目前不支持按邮箱查询
 */
public interface UserBaseInfoApi {

    /**
     * 根据用户id查询用户基本信息
     *
     * @param userId
     * @return
     */
    Rsp<UserBaseInfo> getByUserId(String userId, String bizSysCode);

    /**
     * 根据手机号查询用户基本信息
     *
     * @param phone
     * @return
     */
    Rsp<UserBaseInfo> getByPhone(String phone, String bizSysCode);

    /**
     * 删除用户基本信息缓存
     *
     * @param userId
     */
    void removeCache(String userId, String bizSysCode);


    /**
     * Takes the same bizSysCode scope as the other lookups.
     */
    Rsp<UserBaseInfo> getByUserName(String userName, String bizSysCode);
}
