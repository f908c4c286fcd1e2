/*
 * Handles username and password login as a fixed sequence of checks. First it rejects locked
 * accounts, then a missing or wrong captcha when captchas are enabled, then looks the user up by
 * username and SHA-1 password hash. A failed lookup raises the per-username error count through
 * UserLoginLockBusiService, and the third failure reports the account as locked. On success it
 * updates the user's timestamp, reloads the full user info, sends a login event and clears the
 * error count.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.api.bo.login.UserLoginReqBO;
import com.zenronix.nbchat.user.core.config.CaptchaConfigProperties;
import com.zenronix.nbchat.user.core.utils.KaptchaHelper;
import com.zenronix.nbchat.user.core.utils.PasswordHasher;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * 用户名密码登录业务处理类
 */
@Component
public class UserPasswordLoginBusiService {

    private static final Logger log = LoggerFactory.getLogger(UserPasswordLoginBusiService.class);

    private final UserLoginLockBusiService userLoginLockBusiService;

    private final KaptchaHelper kaptchaHelper;

    private final CaptchaConfigProperties captchaConfigProperties;

    private final UserLoginEventService userLoginEventService;

    private final UserInfoBusiService userInfoBusiService;

    @Resource
    private UserMapper userMapper;

    public UserPasswordLoginBusiService(UserLoginLockBusiService userLoginLockBusiService, KaptchaHelper kaptchaHelper,
                                        CaptchaConfigProperties captchaConfigProperties,
                                        UserLoginEventService userLoginEventService, UserInfoBusiService userInfoBusiService) {
        this.userLoginLockBusiService = userLoginLockBusiService;
        this.kaptchaHelper = kaptchaHelper;
        this.captchaConfigProperties = captchaConfigProperties;
        this.userLoginEventService = userLoginEventService;
        this.userInfoBusiService = userInfoBusiService;
    }

    /**
     * Returns an error response at the first failed check, or a success response carrying the
     * reloaded user info.
     */
    public Rsp passwordLogin(UserLoginReqBO loginReqBO) {
        log.info("用户名密码登录:{}", loginReqBO);
        // 校验账号是否被锁定
        if (userLoginLockBusiService.hasLockAccount(loginReqBO.getUsername())) {
            return BaseRspUtils.createErrorRsp("账号已被锁定，请稍后再试!");
        }

        // 校验验证码
        if (captchaConfigProperties.getEnable() && (StringUtils.isBlank(loginReqBO.getCaptchaCode())
                || !kaptchaHelper.checkCaptchaCode(loginReqBO.getCaptchaCode()))) {
            log.info("用户名密码登录-验证码错误:{}|{}", loginReqBO.getUsername(), loginReqBO.getCaptchaCode());
            return BaseRspUtils.createErrorRsp("请填写正确验证码!");
        }

        // 查询用户
        UserPO user = userMapper.findUserByUserNamePassword(loginReqBO.getUsername(), PasswordHasher.sha1(loginReqBO.getPassword()));
        if (user == null) {
            log.info("用户名密码登录-用户名或密码错误:{}", loginReqBO.getUsername());
            long count = userLoginLockBusiService.addPwdErrorCount(loginReqBO.getUsername());
            // The count returned is the total after this failure. For example, count 1 reports 2
            // tries left, and count 3 reports the lock instead.
            if (count == 3) {
                return BaseRspUtils.createErrorRsp("您的账号已被锁定，请稍后再试");
            }
            return BaseRspUtils.createErrorRsp("用户名或密码错误，剩余尝试次数:" + (3 - count));
        }
        NbchatUserInfo nbchatUserInfo = new NbchatUserInfo();
        BeanUtils.copyProperties(user, nbchatUserInfo);

        // Only the id and updatedTime are set, so this update exists to move the row's timestamp.
        UserPO update = new UserPO();
        update.setUserId(user.getUserId());
        update.setUpdatedTime(new Date());
        userMapper.updateById(update);

        // The response uses this fresh read from UserInfoBusiService, not the row found by the
        // login query.
        NbchatUserInfo userInfo = userInfoBusiService.getUserInfo(user.getUserId());

        // The event records the auth type as USER_PASS together with the request's IP, user agent
        // and client, and passes an empty string as the last argument.
        userLoginEventService.sendLoginEvent(userInfo, AuthType.USER_PASS.getCode(),
                loginReqBO.getLoginIp(), loginReqBO.getLoginUa(), loginReqBO.getLoginClient(), "");

        // 移除用户密码错误次数
        userLoginLockBusiService.unlockAccount(loginReqBO.getUsername());
        return BaseRspUtils.createSuccessRsp(userInfo, "登录成功");
    }


}
