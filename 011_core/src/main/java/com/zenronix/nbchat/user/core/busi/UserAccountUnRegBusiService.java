/*
 * Handles account cancellation and creation for users stored through UserMapper. unRegUser finds a
 * user by phone number and soft-deletes the row. registerUser validates a registration request,
 * fills in defaults for missing fields, hashes the password and inserts the new row under the id
 * the caller supplies.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.account.UserUnRegAccountReqBO;
import com.zenronix.nbchat.user.api.bo.eums.UserStatusType;
import com.zenronix.nbchat.user.api.bo.regist.UserRegistReqBO;
import com.zenronix.nbchat.user.api.bo.utils.PhoneNumberUtils;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.core.utils.PasswordHasher;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户账户销户业务服务
 */
@Service
public class UserAccountUnRegBusiService {

    private static final Logger log = LoggerFactory.getLogger(UserAccountUnRegBusiService.class);

    @Resource
    private UserMapper userMapper;
    private final NbchatUserConfigProperties userConfigProperties;

    public UserAccountUnRegBusiService(NbchatUserConfigProperties userConfigProperties) {
        this.userConfigProperties = userConfigProperties;
    }

    /**
     * Returns an error response rather than throwing when no user has the given phone.
     */
    public Rsp unRegUser(UserUnRegAccountReqBO reqBO) {
        log.info("用户注销账户: {}", reqBO);
        UserPO userPO = userMapper.findUserByMobile(reqBO.getPhone());
        if (userPO == null) {
            return BaseRspUtils.createErrorRsp("用户不存在!");
        }
        userPO.setIsDeleted(Boolean.TRUE);
        userPO.setUpdatedTime(new Date());
        // 将手机号变为非手机号
        userPO.setPhone("0" + userPO.getPhone());
        userMapper.updateById(userPO);
        return BaseRspUtils.createSuccessRsp("注销成功");
    }

    /**
     * Failures are thrown as RuntimeException, which reports them to the caller and rolls back the
     * transaction; username and password must be non-null because their lengths are read before
     * any null check.
     */
    @Transactional(rollbackFor = Exception.class)
    public UserPO registerUser(UserRegistReqBO registerReqBO, String id) {
        //校验用户名密码长度
        String userName = registerReqBO.getUsername();
        String password = registerReqBO.getPassword();
        String tenantCode = registerReqBO.getTenantCode();

        if (userName.length() > 20 || password.length() > 20) {
            log.warn("用户注册-用户名密码长度超过限制: {}", userName);
            throw new RuntimeException("用户名密码长度超过限制");
        }
        String realName = registerReqBO.getUserRealityName();
        String gender = registerReqBO.getGender();
        String name = registerReqBO.getName();
        if (StringUtils.isBlank(registerReqBO.getGender())) {
            gender = "0";
        }
        // A blank tenant code falls back to the fixed default; the later re-check only reapplies a
        // non-blank request value, so the default is kept.
        if (StringUtils.isBlank(tenantCode)) {
            tenantCode = "00000000";
        }
        UserPO user = userMapper.findUserByUserName(userName);
        if (user != null) {
            log.warn("用户注册-注册失败，用户已存在: {}", userName);
            throw new RuntimeException("用户名已存在");
        }
        if (StringUtils.isNotBlank(registerReqBO.getPhone())) {
            boolean valid = PhoneNumberUtils.validPhoneNumber(registerReqBO.getPhone());
            if (!valid) {
                log.warn("用户注册-注册失败，手机号不合法: {}", registerReqBO.getPhone());
                throw new RuntimeException("手机号不合法");
            }
            UserPO phoneUser = userMapper.findUserByMobile(registerReqBO.getPhone());
            if (phoneUser != null) {
                log.warn("用户注册-注册失败，手机号已存在: {}", registerReqBO.getPhone());
                throw new RuntimeException("手机号已存在");
            }

            // With a phone, the real name is always built from the characters after the seventh,
            // ignoring any supplied real name; 13812345678 gives 用户5678.
            realName = "用户" + registerReqBO.getPhone().substring(7);

        } else if (StringUtils.isBlank(realName)) {
            // 真实姓名
            realName = "用户" + NiccCommonUtil.getRandomNumber(10000, 999999);
        }
        // The display name falls back to the real name and is also recorded as creator and
        // updater.
        if (StringUtils.isBlank(name)) {
            name = realName;
        }

        UserPO userPO = new UserPO();
        userPO.setPhone(registerReqBO.getPhone());
        userPO.setUserId(id);
        userPO.setTenantCode(tenantCode);
        userPO.setAppId("00000000");
        userPO.setName(name);
        userPO.setUserName(userName);
        userPO.setRealName(realName);
        userPO.setPassword(password);
        // 默认头像
        userPO.setAvatar(userConfigProperties.getDefaultAvatar());
        userPO.setGender(gender);
        userPO.setCreatedBy(name);
        userPO.setUpdatedBy(name);
        userPO.setCreatedTime(new Date());
        // 默认普通用户
        userPO.setStatus(UserStatusType.NORMAL_USER.getCode());
        if (StringUtils.isNotBlank(registerReqBO.getTenantCode())) {
            userPO.setTenantCode(registerReqBO.getTenantCode());
        }
        // The plain password is replaced by its SHA-1 hash before insert, so the returned UserPO
        // carries the hash, not the plain text.
        if (StringUtils.isNotBlank(userPO.getPassword())) {
            userPO.setPassword(PasswordHasher.sha1(userPO.getPassword()));
        }

        userMapper.registerUser(userPO);
        return userPO;
    }
}
