package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.account.UserAccountUpdateReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 用户账号信息
 */
public interface UserAccountApi {

    /**
     * 禁用账号
     *
     * @param userId
     * @param reason
     * @return
     */
    Rsp accountDisable(String userId, String reason);

    /**
     * 更新账号
     *
     * @param updateReq
     * @return
     */
    Rsp updateAccount(UserAccountUpdateReqBO updateReq);

    /**
     * 启用账号
     *
     * @param userId
     * @return
     */
    Rsp accountEnable(String userId);
}
