/*
 * Serves the user API over Dubbo, mostly by delegating to the business services. authUser picks a
 * login path from the auth type (phone, group mini-program phone, or one of four WeChat variants).
 * It then rejects locked accounts and only on success publishes a login event. Login exceptions
 * become error responses. bindInviteCode checks the code and the user, marks the code through the
 * mapper and clears the user's cached info. The remaining methods pass straight through to
 * UserInfoBusiService or UserPhoneBindBusiService.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.BindInviteCodeReqBO;
import com.zenronix.nbchat.user.api.bo.BindPhoneNumberReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.UserBO;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.exception.UserLoginException;
import com.zenronix.nbchat.user.core.busi.UserInfoBusiService;
import com.zenronix.nbchat.user.core.busi.UserLoginEventService;
import com.zenronix.nbchat.user.core.busi.UserLoginLockBusiService;
import com.zenronix.nbchat.user.core.busi.UserPhoneBindBusiService;
import com.zenronix.nbchat.user.core.busi.UserPhoneLoginBusiService;
import com.zenronix.nbchat.user.core.busi.UserWchatLoginBusiService;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.InviteCodeMapper;
import com.zenronix.nbchat.user.mapper.po.InviteCodePO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * Exposed as a Dubbo provider whose version and group come from configuration, with a 5000 ms call
 * timeout.
 */
@Component
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class NbchatUserApiServiceImpl implements NbchatUserApi {
    private static final Logger log = LoggerFactory.getLogger(NbchatUserApiServiceImpl.class);
    @Resource
    private InviteCodeMapper inviteCodeMapper;
    private final UserSettingHelper userSettingHelper;
    private final UserLoginEventService userLoginEventService;
    private final UserInfoBusiService userInfoBusiService;
    private final UserWchatLoginBusiService userWchatLoginBusiService;
    private final UserPhoneLoginBusiService userPhoneLoginBusiService;
    private final UserPhoneBindBusiService userPhoneBindBusiService;
    private final UserLoginLockBusiService userLoginLockBusiService;


    public NbchatUserApiServiceImpl(InviteCodeMapper inviteCodeMapper,
                                    UserSettingHelper userSettingHelper,
                                    UserLoginEventService userLoginEventService,
                                    UserInfoBusiService userInfoBusiService,
                                    UserWchatLoginBusiService userWchatLoginBusiService,
                                    UserPhoneLoginBusiService userPhoneLoginBusiService,
                                    UserPhoneBindBusiService userPhoneBindBusiService,
                                    UserLoginLockBusiService userLoginLockBusiService) {
        this.inviteCodeMapper = inviteCodeMapper;
        this.userSettingHelper = userSettingHelper;
        this.userLoginEventService = userLoginEventService;
        this.userInfoBusiService = userInfoBusiService;
        this.userWchatLoginBusiService = userWchatLoginBusiService;
        this.userPhoneLoginBusiService = userPhoneLoginBusiService;
        this.userPhoneBindBusiService = userPhoneBindBusiService;
        this.userLoginLockBusiService = userLoginLockBusiService;
    }

    /**
     * Drops the cached settings for one user within one tenant through UserSettingHelper.
     */
    public void cleanCache(String tenantCode, String userId) {
        userSettingHelper.cleanUserCache(tenantCode, userId);

    }

    @Override
    public Rsp<NbchatUserInfo> getUserInfo(String userId) {
        NbchatUserInfo userInfo = this.userInfoBusiService.getUserInfo(userId);
        if (userInfo == null) {
            return BaseRspUtils.createErrorRsp("查询失败:用户信息不存在！");
        }
        return BaseRspUtils.createSuccessRsp(userInfo, "查询成功");
    }

    public Rsp<NbchatUserInfo> getUserInfoByPlatform(String userId, String platform) {
        // Any exception is logged with the userId and turned into a generic error response, so
        // callers never see it thrown.
        try {
            NbchatUserInfo userInfo = this.userInfoBusiService.getUserInfo(userId, platform);
            if (userInfo == null) {
                return BaseRspUtils.createErrorRsp("查询失败:用户信息不存在！");
            }
            return BaseRspUtils.createSuccessRsp(userInfo, "查询成功");
        } catch (Exception e) {
            log.error("获取用户信息异常:{}", userId, e);
            return BaseRspUtils.createErrorRsp("获取用户信息异常");
        }
    }


    @Deprecated
    public Rsp bindInviteCode(BindInviteCodeReqBO reqBO) {
        String userId = reqBO.getUserId();
        String inviteCode = reqBO.getInviteCode();
        InviteCodePO inviteCodePO = new InviteCodePO();
        BeanUtils.copyProperties(reqBO, inviteCodePO);
        log.info("验证邀请码-开始:{}", reqBO);

        // Both fields are required; an empty string is rejected the same way as null.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(inviteCode)) {
            log.warn("验证邀请码-填写邀请码为空:{}", userId);
            return BaseRspUtils.createErrorRsp("邀请码不能为空");
        }

        // 第一步: 验证邀请码是否存在
        InviteCodePO inviteCodePOByCode = this.inviteCodeMapper.selectInviteCode(inviteCode);
        if (inviteCodePOByCode == null) {
            log.warn("验证邀请码-邀请码不存在:{}", userId);
            return BaseRspUtils.createErrorRsp("请填写正确的邀请码");
        }
        // A code flagged as deleted counts as already used.
        if (inviteCodePOByCode.getIsDeleted()) {
            log.warn("验证邀请码-邀请码已被使用:{}|{}", userId, inviteCode);
            return BaseRspUtils.createErrorRsp("邀请码已使用");
        }

        // 第二步: 提供的账号是否存在
        NbchatUserInfo userInfo = this.userInfoBusiService.getUserBaseInfo(userId);
        if (userInfo == null) {
            log.warn("验证邀请码-用户不存在:{}|{}", userId, inviteCode);
            return BaseRspUtils.createErrorRsp("请使用已注册的账号进行绑定");
        }
        // Status 2 means the user is already registered; authUser forces status 2 on WeChat
        // logins, so those users are refused here.
        if (userInfo.getStatus() == 2) {
            log.warn("验证邀请码-重复消费邀请码:{}|{}", userId, inviteCode);
            return BaseRspUtils.createErrorRsp("请勿重复填写邀请码");
        }

        // 第三步: 修改邀请码状态
        int rowsAffected = 0;

        try {
            // A code without an expiry time uses the plain update, and one with an expiry uses the
            // expiry-aware update; zero affected rows falls through to the failure response.
            if (inviteCodePOByCode.getExpTime() == null) {
                rowsAffected = this.inviteCodeMapper.validateInviteCode(userId, inviteCode);
            } else {
                rowsAffected =  this.inviteCodeMapper.validateInviteCodeInExpTime(userId, inviteCode);
            }
            if (rowsAffected > 0) {
                log.info("验证邀请码-验证码邀请码成功:{}|{}", userId, inviteCode);
                // Removing the cached info makes later reads pick up the changed account state.
                userSettingHelper.removeInfo(userId);
                return BaseRspUtils.createSuccessRsp(userId, "验证邀请码成功");
            }
        } catch (Exception e) {
            // The exception is only logged, and control falls through to the generic failure
            // response.
            log.error("验证邀请码-验证邀请码异常:{}|{}", userId, inviteCode);
        }
        return BaseRspUtils.createErrorRsp("验证邀请码失败");
    }


    @Override
    public Rsp<NbchatUserInfo> authUser(AuthUserReqBO authUserReqBO) {
        String type = authUserReqBO.getAuthType();
        String loginClient = authUserReqBO.getLoginClient();
        log.info("用户认证[{}]-开始: {}", type, authUserReqBO);
        NbchatUserInfo userInfo = null;
        try {
            if (AuthType.PHONE.getCode().equals(type)) {
                // 手机号 登录
                userInfo = this.userPhoneLoginBusiService.mobileLogin(authUserReqBO);
            } else if (AuthType.WCHAT_MP_TDH_PHONE.getCode().equals(type)) {
                // 集团小程序-手机号 登录
                 loginClient = JoinTenantType.TDH_MINI_APP.getName();
                userInfo = this.userPhoneLoginBusiService.mobileMpLogin(authUserReqBO);
            } else if (AuthType.WCHAT.getCode().equals(type) || AuthType.WCHAT_PC.getCode().equals(type)
                || AuthType.WCHAT_PC_OFFICIAL.getCode().equals(type) || AuthType.WCHAT_MP_TDH.getCode().equals(type)) {
                log.info("用户认证[{}]-微信登录: {}", type, authUserReqBO);
                // 微信登录
                userInfo = this.userWchatLoginBusiService.wechatLogin(authUserReqBO);
                // 默认已注册
                userInfo.setStatus(2);
            } else {
                log.warn("用户认证[{}]-未知认证类型: {}", type, authUserReqBO);
                return BaseRspUtils.createErrorRsp("未知认证类型");
            }
            // 检测账号是否锁定
            if (this.userLoginLockBusiService.hasLockAccount(userInfo.getUserId())) {
                log.warn("用户认证[{}]-账号已被锁定: {}", type, userInfo.getUserId());
                return BaseRspUtils.createErrorRsp("账号已被锁定，请联系管理员");
            }

            log.info("用户认证[{}]-成功: {}", type, userInfo.getUserId());
            // 发送登录事件
            this.userLoginEventService.sendLoginEvent(userInfo, type, authUserReqBO.getLoginIp(), authUserReqBO.getLoginUa(),
                loginClient, "");
            return BaseRspUtils.createSuccessRsp(userInfo, "认证成功");
        } catch (UserLoginException e) {
            log.warn("用户认证[{}]-失败: {}", type, authUserReqBO);
            return BaseRspUtils.createErrorRsp(e.getMessage());
        } catch (Exception e) {
            // Passing the exception as the last array element lets SLF4J log it as a throwable
            // with its stack trace.
            log.error("用户认证[{}]-异常: {}", new Object[]{type, authUserReqBO, e});
            return BaseRspUtils.createErrorRsp("认证失败: 服务器内部错误!");
        }
    }



    @Override
    public Rsp bindPhoneNumber(BindPhoneNumberReqBO reqBO) {
        // Both phone-binding methods return the business service's response unchanged.
        return this.userPhoneBindBusiService.bindPhoneNumber(reqBO);
    }

    @Override
    public Rsp bindPhoneByMPCode(BindPhoneNumberReqBO reqBO) {
        return this.userPhoneBindBusiService.bindPhoneByMPCode(reqBO);
    }

    public Rsp updateById(UserBO userBO) {
        // updateById, getUserByPhone and getUserInfoList return UserInfoBusiService's response
        // unchanged.
        return this.userInfoBusiService.updateById(userBO);
    }

    public Rsp<NbchatUserInfo> getUserByPhone(String phone) {
        return this.userInfoBusiService.getUserByPhone(phone);
    }

	public RspList<NbchatUserInfo> getUserInfoList(List<String> userIdList) {
		return this.userInfoBusiService.getUserInfoList(userIdList);
	}
}
