/*
 * Publishes user login events to the message queue and holds a monthly first-login score grant.
 * The public entry points load or accept an NbchatUserInfo. They build a UserLoginEventContext
 * from it plus the request's IP, user agent, auth and client details, then send it on the
 * NBCHAT_USER_LOGIN_EVENT topic. Failures are logged and never thrown back to the caller.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.eums.UserVipStatusType;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nicc.common.nbchat.emus.LoginEventType;
import com.zenronix.nicc.common.nbchat.msg.UserLoginEventContext;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UserLoginEventService {

    private static final Logger log = LoggerFactory.getLogger(UserLoginEventService.class);

    @Resource
    private UserMapper userMapper;

    private final KKMqProducerHelper kkMqProducerHelper;

    private final UserInfoBusiService userInfoBusiService;

    private final ScoreRechargeService scoreRechargeService;

    public UserLoginEventService(KKMqProducerHelper kkMqProducerHelper, UserInfoBusiService userInfoBusiService, ScoreRechargeService scoreRechargeService) {
        this.kkMqProducerHelper = kkMqProducerHelper;
        this.userInfoBusiService = userInfoBusiService;
        this.scoreRechargeService = scoreRechargeService;
    }

    public void sendLoginSwitchTenant(String userId, String authType, String loginIp, String loginUa, String switchTenant) {
        // Loads the user through the cached read path and sends the event with empty login type
        // and client.
        NbchatUserInfo userInfo = userInfoBusiService.getUserInfo(userId);
        sendLoginEvent(userInfo, authType, loginIp, loginUa, "", "", switchTenant);
    }

    public void sendLoginEvent(NbchatUserInfo userInfo, String authType, String loginIp, String loginUa, String loginClient, String loginType) {
        // The last two parameters are passed in swapped order because the seven-argument overload
        // takes loginType before loginClient, the reverse of this signature.
        sendLoginEvent(userInfo, authType, loginIp, loginUa, loginType, loginClient, "");
    }

    private void firstLoginGiveDou(NbchatUserInfo userInfo) {
        try {
            // Only the 00000000 tenant qualifies. The grant is made when no login is counted
            // between midnight of the day getFirstDayOfMonth(0) returns and now.
            if ("00000000".equals(userInfo.getTenantCode())) {
                Date startTime = DateTimeUtil.getFirstDayOfMonth(0);
                startTime = DateTimeUtil.createTime(startTime, 0, 0, 0);
                Date endTime = new Date();
                int loginCount = userMapper.selectLoginCount(userInfo.getUserId(), startTime, endTime);
                if (loginCount == 0) {
                    UserBalanceRechargeReqBO recharge = new UserBalanceRechargeReqBO();
                    recharge.setTenantCode(userInfo.getTenantCode());
                    recharge.setUserId(userInfo.getUserId());
                    // Grants 200 score that expires at 23:59:58 on the day getLastDayOfMonth(1)
                    // returns.
                    recharge.setScore(200);
                    Date expire = DateTimeUtil.getLastDayOfMonth(1);
                    expire = DateTimeUtil.createTime(expire, 23, 59, 58);
                    recharge.setExpireTime(expire);
                    recharge.setRemark("每月首次登录赠送");
                    scoreRechargeService.recharge(recharge);
                }
            }
        }  catch (Exception e) {
            // The error is logged and not rethrown, so a failed grant does not disturb the caller.
            log.error("用户登录事件-首次登录赠送异常: {}", userInfo, e);
        }
    }

    public void sendLoginEvent(NbchatUserInfo userInfo, String authType,
                               String loginIp, String loginUa, String loginType, String loginClient, String switchTenant) {
        try {
            log.info("用户登录事件: {}|{}", userInfo.getTenantCode(), userInfo.getUserId());
            // The client name is mapped to its JoinTenantType code before it goes into the event.
            UserLoginEventContext context = UserLoginEventContext.builder()
                    .eventType(LoginEventType.LOGIN.getCode())
                    .loginIp(loginIp)
                    .loginUa(loginUa)
                    .switchTenant(switchTenant)
                    .loginType(loginType)
                    .authType(authType)
                    .loginClient(JoinTenantType.getCodeByName(loginClient))
                    .eventTime(new Date()).build();
            context.setTenantCode(userInfo.getTenantCode());
            context.setUserId(userInfo.getUserId());
            context.setLoginTime(new Date());
            context.setRegTime(userInfo.getRegTime());
            // Users without VIP info are reported as FREE with an empty VIP type.
            if (userInfo.getVipInfo() != null) {
                context.setVipStatus(userInfo.getVipInfo().getVipStatus());
                context.setVipType(userInfo.getVipInfo().getVipType());
            } else {
                context.setVipStatus(UserVipStatusType.FREE.getCode());
                context.setVipType("");
            }
            kkMqProducerHelper.sendMsg("NBCHAT_USER_LOGIN_EVENT", context);
        } catch (Exception e) {
            // Any failure, including a null userInfo, is logged and swallowed, so sending the
            // event never breaks the login.
            log.error("用户登录事件-消息异常: {}", userInfo, e);
        }
    }

}
