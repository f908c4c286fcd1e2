/*
 * Handles account administration under /user/account: locking and unlocking logins,
 * deregistration, phone change and account updates. Lock and unlock are annotated for sysAdmin
 * only, act by username through UserLoginLockBusiService and build their own success responses.
 * The other three endpoints hand their request to UserAccountUnRegBusiService, UserAuthBusiService
 * or UserAccountApi and return that Rsp unchanged. All four dependencies arrive through the single
 * constructor.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.UserAccountApi;
import com.zenronix.nbchat.user.api.bo.ChangePhoneNumberReqBO;
import com.zenronix.nbchat.user.api.bo.account.UserAccountUpdateReqBO;
import com.zenronix.nbchat.user.api.bo.account.UserLockAccountReqBO;
import com.zenronix.nbchat.user.api.bo.account.UserUnLockAccountReqBO;
import com.zenronix.nbchat.user.api.bo.account.UserUnRegAccountReqBO;
import com.zenronix.nbchat.user.core.busi.UserAccountUnRegBusiService;
import com.zenronix.nbchat.user.core.busi.UserAuthBusiService;
import com.zenronix.nbchat.user.core.busi.UserLoginLockBusiService;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import lombok.extern.slf4j.Slf4j;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户账户管理
 */
@RestController
@RequestMapping(value = "/user/")
@Slf4j
public class UserAccountController {

    private final UserAuthBusiService userAuthBusiService;

    private final UserAccountUnRegBusiService userAccountUnRegBusiService;
    private final UserAccountApi userAccountApi;
    private final UserLoginLockBusiService userLoginLockBusiService;

    public UserAccountController(UserAuthBusiService userAuthBusiService, UserAccountUnRegBusiService userAccountUnRegBusiService,
                                 UserAccountApi userAccountApi,
                                 UserLoginLockBusiService userLoginLockBusiService) {
        this.userAuthBusiService = userAuthBusiService;
        this.userAccountUnRegBusiService = userAccountUnRegBusiService;
        this.userAccountApi = userAccountApi;

        this.userLoginLockBusiService = userLoginLockBusiService;
    }

    /**
     * 锁定用户账户
     */
    @RequiresRole(value = {"sysAdmin"})
    @PostMapping(value = "/account/lock")
    public Rsp lock(@Validated @RequestBody UserLockAccountReqBO request) {
        log.info("锁定用户账户: {}", request);

        // Stays null when the request gives no lock time, and lockAccount receives that null.
        Long lockTime = null;

        if (request.getLockTime() != null) {
            // Turns the absolute lock-until Date into whole seconds from now. A time 3600000 ms
            // ahead gives 3600, and 1500 ms ahead truncates to 1. A time already past gives zero
            // or a negative number.
            lockTime = (request.getLockTime().getTime() - System.currentTimeMillis()) / 1000;
        }
        userLoginLockBusiService.lockAccount(request.getUsername(), lockTime, request.getReason());
        // The username becomes the response data, paired with the fixed message.
        return BaseRspUtils.createSuccessRsp(request.getUsername(), "账户锁定成功");
    }

    /**
     * 解锁用户账户
     */
    @RequiresRole(value = {"sysAdmin"})
    @PostMapping(value = "/account/unlock")
    public Rsp unlock(@Validated @RequestBody UserUnLockAccountReqBO request) {
        log.info("解锁用户账户: {}", request);

        // Only the username is used; unlike lock, no time or reason is passed.
        userLoginLockBusiService.unlockAccount(request.getUsername());
        return BaseRspUtils.createSuccessRsp(request.getUsername(), "账户解锁成功");
    }

    /**
     * 用户注销
     */
    @PostMapping(value = "/account/remove")
    public Rsp unRegUser(@Validated @RequestBody UserUnRegAccountReqBO request) {
        // @Validated enforces the body's constraints before this call. The phone-change and update
        // endpoints lack it, so their bodies reach the services unchecked.
        return userAccountUnRegBusiService.unRegUser(request);
    }


    /**
     * 更换手机号
     */
    @PostMapping(value = "/account/change/phone")
    public Rsp changePhone(@RequestBody ChangePhoneNumberReqBO request) {
        // No role annotation, so any caller that gets past the web layer reaches the phone change.
        return userAuthBusiService.changePhone(request);
    }


    /**
     * 用户账户信息修改
     */
    @PostMapping(value = "/account/update")
    public Rsp update(@RequestBody UserAccountUpdateReqBO request) {
        // The update goes through the UserAccountApi interface rather than a busi service.
        return userAccountApi.updateAccount(request);
    }

}
