/*
 * Exposes registration, password login and logout as a Dubbo service. regist holds a Redis lock
 * per username while UserAccountUnRegBusiService creates the account. It then builds a
 * UserRegistContext from the stored UserPO and the request, tags a registration source from the
 * client user agent, and hands it to UserSettingHelper.userRegistNotice. After a short pause it
 * reads the new user back by the id it generated. login passes straight through to
 * UserPasswordLoginBusiService, and logout asks UserSettingHelper to drop the user's stored info.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.NbchatUserRegLoginApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.eums.UserRegSourceEnum;
import com.zenronix.nbchat.user.api.bo.login.UserLoginReqBO;
import com.zenronix.nbchat.user.api.bo.mq.UserRegistContext;
import com.zenronix.nbchat.user.api.bo.regist.UserRegistReqBO;
import com.zenronix.nbchat.user.core.busi.UserAccountUnRegBusiService;
import com.zenronix.nbchat.user.core.busi.UserInfoBusiService;
import com.zenronix.nbchat.user.core.busi.UserPasswordLoginBusiService;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}",timeout = 5000)
public class NbchatUserRegLoginServiceImpl implements NbchatUserRegLoginApi {

   private static final Logger log = LoggerFactory.getLogger(NbchatUserRegLoginServiceImpl.class);
   private final UserSettingHelper userSettingHelper;
   private final UserPasswordLoginBusiService userPasswordLoginBusiService;
   private final UserAccountUnRegBusiService userAccountUnRegBusiService;
   private final UserInfoBusiService userInfoBusiService;
   private final RedisHelper redisHelper;

    public NbchatUserRegLoginServiceImpl(UserSettingHelper userSettingHelper,
            UserPasswordLoginBusiService userPasswordLoginBusiService,
            UserAccountUnRegBusiService userAccountUnRegBusiService,
            UserInfoBusiService userInfoBusiService,
            RedisHelper redisHelper) {
        this.userSettingHelper = userSettingHelper;
        this.userPasswordLoginBusiService = userPasswordLoginBusiService;
        this.userAccountUnRegBusiService = userAccountUnRegBusiService;
        this.userInfoBusiService = userInfoBusiService;
        this.redisHelper = redisHelper;
    }

    public Rsp logout(String userId){
        userSettingHelper.removeInfo(userId);
        return BaseRspUtils.createSuccessRsp(userId);
    }

    @Override
    @MethodParamVerifyEnable
    public Rsp login(UserLoginReqBO loginReqBO){
        // The result of passwordLogin is returned unchanged.
        return userPasswordLoginBusiService.passwordLogin(loginReqBO);
    }

    @Override
    @MethodParamVerifyEnable
    public Rsp regist(UserRegistReqBO request) {

        // 1.注册锁操作
        String key = "nbchat-user:reg-lock:" + request.getUsername();
        RedisLockEntity redisLockEntity = RedisLockEntity.builder()
                .lockKey(key)
                .requestId(IdWorker.nextAutoIdStr())
                .build();
        boolean locked = redisHelper.lock(redisLockEntity, 300L, 20L);
        try {
            // When the lock isn't obtained, the caller gets the "注册中，请稍后再试!" error and nothing is
            // created.
            if (locked) {
                // 2.账号注册逻辑
                log.info("用户注册-开始: {}", request);
                // This id is passed to registerUser and reused below to read the user back, so
                // both calls refer to the same account.
                String id = IdWorker.nextAutoIdStr();
                String joinType = request.getJoinType();
                // A blank joinType falls back to the REGIST code. It is used only in the notice
                // context.
                if (StringUtils.isBlank(joinType)) {
                    joinType = JoinTenantType.REGIST.getCode();
                }
                UserPO userPO = userAccountUnRegBusiService.registerUser(request, id);

                // 发送用户注册通知
                UserRegistContext registContext = new UserRegistContext();
                // copyProperties fills fields with matching names from the stored user first. The
                // setters after it run later, so their values win over anything copied.
                BeanUtils.copyProperties(userPO, registContext);
                String regSource;
                // The first matching substring picks the source: "kejian365" means PC client, then
                // "XWEB" means mini program, and anything else means web client. A null clientUa
                // throws here and ends in the generic failure response.
                if (request.getClientUa().contains("kejian365")) {
                    regSource = UserRegSourceEnum.PC_CLIENT.getCode();
                } else if (request.getClientUa().contains("XWEB")) {
                    regSource = UserRegSourceEnum.WECHAT_MINI_PROGRAM.getCode();
                } else {
                    regSource = UserRegSourceEnum.WEB_CLIENT.getCode();
                }
                registContext.setRegSource(regSource);
                registContext.setUserRealityName(userPO.getRealName());
                registContext.setJoinType(joinType);
                registContext.setPromChannel(request.getPromChannel());
                registContext.setClientUa(request.getClientUa());
                registContext.setClientIp(request.getClientIp());
                userSettingHelper.userRegistNotice(registContext);
                // 短暂延时后再获取注册的用户信息
                try {
                    // The fixed 200 ms pause runs before the read-back. An interrupt ends the wait
                    // early and registration continues.
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                }
                NbchatUserInfo nbchatUserInfo = userInfoBusiService.getUserInfo(id);
                log.info("用户注册-完成: {}", nbchatUserInfo);
                return BaseRspUtils.createSuccessRsp(nbchatUserInfo, "注册成功");
            } else {
                return BaseRspUtils.createErrorRsp("注册中，请稍后再试!");
            }
        } catch (Exception e) {
            log.error("用户注册-异常: {}", request, e);
            return BaseRspUtils.createErrorRsp("注册失败: " + e.getMessage());
        } finally {
            // The unlock runs on every path, including the one where the lock was never obtained.
            redisHelper.unlock(redisLockEntity);
        }
    }

}
