/*
 * Disables, re-enables and updates user accounts as a Spring bean exported over Dubbo with a 5000
 * ms timeout. Disable and enable both look up the user's base info by user id and then lock or
 * unlock the account by the user's phone number, so the two calls are paired through the phone
 * rather than the id. Disable also logs the user out before locking. `updateAccount` writes
 * profile fields to the user row, sometimes mirrors real name and avatar URL into the tenant
 * membership record, and then clears that user's cache for the tenant.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.UserAccountApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.account.UserAccountUpdateReqBO;
import com.zenronix.nbchat.user.core.busi.UserAuthBusiService;
import com.zenronix.nbchat.user.core.busi.UserInfoBusiService;
import com.zenronix.nbchat.user.core.busi.UserLoginLockBusiService;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.UserRoleAndDeptMapper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 账号服务实现：禁用/启用账号。
 */
@Component
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class UserAccountServiceImpl implements UserAccountApi {

    private static final Logger log = LoggerFactory.getLogger(UserAccountServiceImpl.class);
    private final UserLoginLockBusiService userLoginLockBusiService;
    private final UserAuthBusiService userAuthBusiService;
    private final UserInfoBusiService userInfoBusiService;
    private final UserSettingHelper userSettingHelper;

    @Resource
    private UserMapper userMapper;
    @Resource
    private UserRoleAndDeptMapper userRoleAndDeptMapper;

    public UserAccountServiceImpl(UserLoginLockBusiService userLoginLockBusiService,
                                  UserAuthBusiService userAuthBusiService,
                                  UserInfoBusiService userInfoBusiService,
                                  UserSettingHelper userSettingHelper) {
        this.userLoginLockBusiService = userLoginLockBusiService;
        this.userAuthBusiService = userAuthBusiService;
        this.userInfoBusiService = userInfoBusiService;
        this.userSettingHelper = userSettingHelper;
    }

    /**
     * Any exception is logged with the user id and turned into an error `Rsp`. This includes a
     * `NullPointerException` from `getPhone()` when no user info comes back.
     */
    public Rsp accountDisable(String userId, String reason) {
        try {
            // 1. 获取用户信息
            NbchatUserInfo userInfo = userInfoBusiService.getUserBaseInfo(userId);
            // Logout runs before the lock. If `lockAccount` then throws, the user stays logged out
            // but unlocked, and the caller still gets the error response.
            userAuthBusiService.authLogout(userId);
            // The lock is keyed by the phone taken from the user info, which is the same value
            // `accountEnable` passes to `unlockAccount`.
            userLoginLockBusiService.lockAccount(userInfo.getPhone(), null, reason);
            return BaseRspUtils.createSuccessRsp(userId);
        } catch (Exception e) {
            log.error("账号禁用失败: userId = {}", userId, e);
            return BaseRspUtils.createErrorRsp("账号禁用失败");
        }
    }

    /**
     * Mirrors `accountDisable` without the logout step: it resolves the phone from the user id and
     * unlocks by that phone. Any failure comes back as an error `Rsp` rather than an exception.
     */
    public Rsp accountEnable(String userId) {
        try {
            // 1. 获取用户信息
            NbchatUserInfo userInfo = userInfoBusiService.getUserBaseInfo(userId);
           // 2. 解锁账号
            userLoginLockBusiService.unlockAccount(userInfo.getPhone());
            return BaseRspUtils.createSuccessRsp(userId);
        } catch (Exception e) {
            log.error("账号解锁失败: userId = {}", userId, e);
            return BaseRspUtils.createErrorRsp("账号解锁失败");
        }
    }


    /**
     * Unlike disable and enable, this method catches nothing, so mapper or cache failures
     * propagate to the Dubbo caller.
     */
    @Override
    public Rsp updateAccount(UserAccountUpdateReqBO reqBO) {
        log.info("更新用户信息: {}", reqBO);
        // The request is rejected when userId is blank, since the update is keyed by userId.
        if (StringUtils.isBlank(reqBO.getUserId())) {
            return BaseRspUtils.createErrorRsp("参数错误");
        }
        // The PO carries only the user id, name, avatar, real name and a server-side update time.
        // `updateById` uses the user id as its key.
        UserPO po = new UserPO();
        po.setUserId(reqBO.getUserId());
        po.setName(reqBO.getName());
        po.setAvatar(reqBO.getAvatar());
        po.setUpdatedTime(new Date());
        po.setRealName(reqBO.getRealName());
        userMapper.updateById(po);
        // 更新租户信息
        if (StringUtils.isNotBlank(reqBO.getAvatarUrl()) || StringUtils.isNotBlank(reqBO.getRealName())) {
            userRoleAndDeptMapper.updateUserInTenant(reqBO.getUserId(), reqBO.getTenantCode(), reqBO.getRealName(), reqBO.getAvatarUrl());
        }
        // Runs on every path that got past the blank-id check, after both writes, including when
        // no tenant update was made.
        userSettingHelper.cleanUserCache(reqBO.getTenantCode(), reqBO.getUserId());
        return BaseRspUtils.createSuccessRsp("", "更新成功");
    }
}
