/*
 * Declares VIP trial operations: lookup and creation from a trial BO, time updates by user and biz
 * type, and config-based grants.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.user.SysUserVipTrialBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface UserVipTrialApi {
    RspList info(SysUserVipTrialBO sysUserVipTrialBO);

    //添加用户每日权益
    Rsp addVipTrial(SysUserVipTrialBO sysUserVipTrialBO);

    Rsp updateVipTrial(String userId, String bizType, Integer plusTime);

    RspList queryConf(String bizType, String vipLevel);

    Rsp addByConf(String userId, String configId);
}
