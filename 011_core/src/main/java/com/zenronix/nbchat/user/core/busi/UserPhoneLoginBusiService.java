/*
 * Logs a user in by phone number and registers the number as a new user the first time it is seen.
 * The two entry points get the phone in different ways: from a WeChat authorization code through
 * WchatApiHelper, or from the request's phone plus a checked verification code. Both hand the
 * request to handleRegByPhone, which rejects locked accounts and refreshes an existing user, or
 * else takes a per-phone Redis lock, re-reads in a new transaction and calls registerByPhone.
 * Registration inserts a UserPO and passes a UserRegistContext built from it and the request to
 * UserSettingHelper. The returned info carries status 2 for a login and 1 for a new registration.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.eums.UserRegSourceEnum;
import com.zenronix.nbchat.user.api.bo.eums.UserStatusType;
import com.zenronix.nbchat.user.api.bo.exception.UserLoginException;
import com.zenronix.nbchat.user.api.bo.mq.UserRegistContext;
import com.zenronix.nbchat.user.api.bo.utils.PhoneNumberUtils;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 登录、注册服务
 *
 */
@Slf4j
@Component
public class UserPhoneLoginBusiService {

    private final NbchatUserConfigProperties userConfigProperties;

    private final VerifyPhoneCodeBusiService verifyPhoneCodeBusiService;

    private final UserSettingHelper userSettingHelper;

    private final UserInfoBusiService userInfoBusiService;

    private final UserLoginLockBusiService userLoginLockBusiService;

    private final RedisHelper redisHelper;

    private final WchatApiHelper wchatApiHelper;

    @Resource
    private UserMapper userMapper;

    /**
     * Used only to build the REQUIRES_NEW template for the re-read in handleRegByPhone.
     */
    @Resource
    private PlatformTransactionManager transactionManager;


    public UserPhoneLoginBusiService(
            NbchatUserConfigProperties userConfigProperties,
            VerifyPhoneCodeBusiService verifyPhoneCodeBusiService,
            UserSettingHelper userSettingHelper,
            UserInfoBusiService userInfoBusiService,
            UserLoginLockBusiService userLoginLockBusiService,
            RedisHelper redisHelper,
            WchatApiHelper wchatApiHelper) {
        this.userConfigProperties = userConfigProperties;
        this.verifyPhoneCodeBusiService = verifyPhoneCodeBusiService;
        this.userSettingHelper = userSettingHelper;
        this.userInfoBusiService = userInfoBusiService;
        this.userLoginLockBusiService = userLoginLockBusiService;
        this.redisHelper = redisHelper;
        this.wchatApiHelper = wchatApiHelper;
    }

    /**
     * 通过微信授权获取手机号登录注册 用户信息
     * @param reqBO 包含登陆信息
     */
    @Transactional(rollbackFor = Exception.class)
    public NbchatUserInfo mobileMpLogin(AuthUserReqBO reqBO) throws UserLoginException {
        // The phone obtained here is written back into reqBO, because handleRegByPhone and
        // registerByPhone read the phone from the request rather than from a parameter.
        String phone = wchatApiHelper.queryPhone(reqBO.getCode());
        if (StringUtils.isEmpty(phone)){
            log.error("绑定手机号-获取手机号失败: {}", reqBO);
            throw new UserLoginException("获取手机号失败");
        }else{
            reqBO.setPhone(phone);
            return handleRegByPhone(reqBO);
        }
    }

    /**
     * 通过手机号码及验证码登录注册 用户信息
     * @param reqBO 包含登陆信息
     */
    @Transactional(rollbackFor = Exception.class)
    public NbchatUserInfo mobileLogin(AuthUserReqBO reqBO) throws UserLoginException {
        String phone = reqBO.getPhone();
        String captcha = reqBO.getCode();
        String appId = reqBO.getChannel();
        String channel = reqBO.getChannel();
        log.info("用户认证[{}]-手机号登录: {}",appId, reqBO);

        // 验证手机号格式
        if (!PhoneNumberUtils.validPhoneNumber(phone)) {
            log.warn("用户认证[{}]-手机号格式验证失败: {}", channel, phone);
            throw new UserLoginException("请输入合法的手机号");
        }

        // 提取区号并获取归属地
        String areaCode = PhoneNumberUtils.extractAreaCode(phone);
        // Area code and country name are only logged at debug level and do not change the result.
        String countryName = PhoneNumberUtils.getCountryNameByAreaCode(areaCode);
        
        log.debug("用户认证[{}]-手机号区域识别: {} -> 区号:{}, 地区:{}", 
                channel, phone, areaCode, countryName);

        // Checked before verifyPhoneCode, so a missing code gets its own message instead of being
        // reported as a wrong code.
        if (StringUtils.isEmpty(reqBO.getCode())) {
            log.warn("用户认证[{}]-验证码不能为空",channel);
            throw new UserLoginException("验证码不能为空");
        }
        // A false result throws before any lookup or write, so a bad code leaves the user table
        // untouched.
        boolean checkCode = verifyPhoneCodeBusiService.verifyPhoneCode(phone,captcha);
        if (!checkCode){
            log.warn("用户认证[{}]-验证码错误: {}|{}",appId,phone,captcha);
            throw new UserLoginException("验证码错误");
        }
        return handleRegByPhone(reqBO);
    }

    /**
     * Shared by both entry points and runs inside their transaction. It returns the info of an
     * existing user with status 2, or registers the phone and returns status 1, throwing
     * UserLoginException on an account lock or a lost registration lock.
     */
    private NbchatUserInfo handleRegByPhone(AuthUserReqBO reqBO) {
        String phone = reqBO.getPhone();
        String appId = reqBO.getChannel();
        String channel = reqBO.getChannel();
        // A non-blank reason means the account is locked, and the reason text itself becomes the
        // exception message the caller sees.
        String reason = userLoginLockBusiService.getLockReason(phone);
        if (StringUtils.isNotBlank(reason)) {
            log.warn("用户认证[{}]-账号已锁定: {}", channel, reason);
            throw new UserLoginException(reason);
        }
        UserPO user = userMapper.findUserByMobile(phone);
        NbchatUserInfo userInfo;
        if (user != null) {
            log.info("用户认证[{}]-登录成功: {}", appId,user.getUserId());
            // A new UserPO with just the id and the current time is passed to updateById instead
            // of the loaded row.
            UserPO userPO = new UserPO();
            userPO.setUserId(user.getUserId());
            userPO.setUpdatedTime(new Date());
            userMapper.updateById(userPO);
            String userId = user.getUserId();
            userInfo = userInfoBusiService.getUserInfo(userId);
            // 设置为登录成功
            userInfo.setStatus(2);
        } else {
            // 用户第一次使用手机号登录，直接注册
            String key = "nbchat-user:reg-lock:" + phone;
            // The key depends only on the phone and the request id is new for each call, so
            // concurrent first logins with one number contend for the same lock.
            RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(key).requestId(IdWorker.nextAutoIdStr()).build();
            // If this returns false, the request is rejected below with the "registering" message
            // rather than registering.
            boolean locked = redisHelper.lock(redisLockEntity, 300L, 20L);
            boolean unlockAfterCompletion = false;
            try {
                if (locked) {
                    // Under the @Transactional entry points this is active, so release is deferred
                    // until commit or rollback. Releasing earlier would let a second request take
                    // the lock while the insert is still uncommitted, miss the row and register
                    // the phone again.
                    if (TransactionSynchronizationManager.isSynchronizationActive()) {
                        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                            @Override
                            public void afterCompletion(int status) {
                                redisHelper.unlock(redisLockEntity);
                            }
                        });
                        // Tells the finally block not to release immediately.
                        unlockAfterCompletion = true;
                    }
                    // 在新事务中重新查询，才能看到先前请求已提交的注册
                    TransactionTemplate freshRead = new TransactionTemplate(transactionManager);
                    freshRead.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                    // Example: request A registers and commits while request B waits for the lock.
                    // B's earlier lookup returned null, but this read finds A's row, so B logs in
                    // with status 2 instead of inserting a duplicate.
                    UserPO registered = freshRead.execute(status -> userMapper.findUserByMobile(phone));
                    if (registered != null) {
                        log.info("用户认证[{}]-登录成功: {}", appId, registered.getUserId());
                        userInfo = userInfoBusiService.getUserInfo(registered.getUserId());
                        // 设置为登录成功
                        userInfo.setStatus(2);
                    } else {
                        // The insert runs in the outer transaction, which the deferred unlock
                        // waits on.
                        String userId = registerByPhone(reqBO);
                        log.info("用户认证[{}]-注册成功: {}", appId,userId);
                        userInfo = userInfoBusiService.getUserInfo(userId);
                        // 设置为注册成功
                        userInfo.setStatus(1);
                    }
                } else {
                    log.warn("用户认证[{}]-注册中，请勿重复提交: {}", appId, phone);
                    throw new UserLoginException("注册中，请勿重复提交!");
                }
            } finally {
                // Releases only when this call acquired the lock, so a rejected request never
                // frees the lock held by the request that is registering. Inside a transaction the
                // release waits until the transaction completes.
                if (locked && !unlockAfterCompletion) {
                    redisHelper.unlock(redisLockEntity);
                }
            }
        }

        return userInfo;
    }

    /**
     * Inserts the user row, then builds the registration context and hands it to
     * UserSettingHelper. It returns the new id, which handleRegByPhone uses to load the user info.
     */
    private String registerByPhone(AuthUserReqBO reqBO) {
        String userId = IdWorker.nextAutoIdStr();
        String phone = reqBO.getPhone();
        String appId = reqBO.getChannel();
        log.info("用户认证[{}]-手机号不存在-直接注册: {}",appId,userId);
        // 用户名称: "用户" + 手机号第8位起的后缀
        String name = "用户" + phone.substring(7);
        UserPO user = new UserPO();
        user.setUserId(userId);
        // Every phone registration gets this same fixed tenant code.
        user.setTenantCode("00000000");
        user.setAppId(appId);
        user.setPhone(phone);
        user.setName(name);
        user.setAvatar(userConfigProperties.getDefaultAvatar());
        user.setCreatedBy(name);
        user.setUpdatedBy(name);
        user.setCreatedTime(new Date());
        user.setStatus(UserStatusType.NORMAL_USER.getCode());
        // 保存用户信息
        userMapper.registerUser(user);

        // 构建消息对象
        UserRegistContext userRegistContext = new UserRegistContext();
        // Copies the properties whose names match from the saved user into the context, so it
        // carries the new user's id, phone and name.
        BeanUtils.copyProperties(user, userRegistContext);
        // Default join type, replaced below when the request names a registration source.
        userRegistContext.setJoinType(JoinTenantType.REGIST.getCode());
        //初始化租户联系人名称
        userRegistContext.setUserRealityName(name);
        String regSource;
        // The first marker found in the user agent wins: the first marker gives PC_CLIENT, "XWEB"
        // gives WECHAT_MINI_PROGRAM, and any other agent gives WEB_CLIENT.
        if (reqBO.getLoginUa().contains("kejian365")){
            regSource = UserRegSourceEnum.PC_CLIENT.getCode();
        }else if (reqBO.getLoginUa().contains("XWEB")){
            regSource = UserRegSourceEnum.WECHAT_MINI_PROGRAM.getCode();
        }else {
            regSource = UserRegSourceEnum.WEB_CLIENT.getCode();
        }
        userRegistContext.setRegSource(regSource);
        userRegistContext.setPromKey(reqBO.getPromKey());
        userRegistContext.setPromId(reqBO.getPromId());
        userRegistContext.setPromChannel(reqBO.getPromChannel());
        userRegistContext.setInviteCode(reqBO.getInviteCode());
        userRegistContext.setClientUa(reqBO.getLoginUa());
        userRegistContext.setClientIp(reqBO.getLoginIp());
        // The request's regSource only changes the join type; the regSource already set on the
        // context still comes from the user agent.
        if (StringUtils.isNotBlank(reqBO.getRegSource())){
            // 注册来源
            userRegistContext.setJoinType(JoinTenantType.getCodeByName(reqBO.getRegSource()));
            log.info("用户认证[{}]-注册来源: {}-用户信息:{}",appId,reqBO.getRegSource(),userRegistContext);
        }

        // 注册后处理
        userSettingHelper.userRegistNotice(userRegistContext);
        return userId;
    }

}
