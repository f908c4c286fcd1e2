/*
 * Decides, after a score deduction, whether a tenant's balance is below the configured threshold,
 * and if so publishes a warning to the NBCHAT_USER_BALANCE_WARN topic. Both
 * checkAndSendNotification overloads run the same gates in order: feature switch, check-on-consume
 * switch, the 00000000 account, then the exclude list. The one-argument form reads the balance
 * itself, while the two-argument form uses the value its caller passes. Each path catches and logs
 * its own exceptions, so the calling deduction flow never sees a failure from here.
 */
package com.zenronix.nbchat.user.core.service;

import com.zenronix.nbchat.user.api.bo.context.TenantBalanceNotificationContext;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceDeductReqBO;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nbchat.user.mapper.NbchatUserBalanceMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBalance;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 企业余额通知检查服务
 * 在用户消费扣费时检查企业余额，如果低于系统配置阈值则发送通知消息
 */
@RequiredArgsConstructor
@Service
public class TenantBalanceNotificationCheckService {

    private static final Logger log = LoggerFactory.getLogger(TenantBalanceNotificationCheckService.class);

    private final KKMqProducerHelper kkMqProducerHelper;
    private final NbchatUserConfigProperties nbchatUserConfigProperties;
    private final NbchatUserBalanceMapper nbchatUserBalanceMapper;

    /**
     * 检查企业余额并发送通知
     *
     * @param scoreDeduct 积分消费上下文
     */
    public void checkAndSendNotification(UserBalanceDeductReqBO scoreDeduct) {
        // The whole check sits in one try, so a config, mapper or null-field error is logged
        // instead of propagating into the deduction that called it.
        try {
            // 1. 检查功能开关
            if (!nbchatUserConfigProperties.getTenantBalanceNotification().getEnable()) {
                log.debug("【企业余额通知】功能已关闭，跳过通知");
                return;
            }

            // 2. 检查是否在扣费时检查余额
            if (!nbchatUserConfigProperties.getTenantBalanceNotification().getCheckOnConsume()) {
                log.debug("【企业余额通知】扣费时检查余额功能已关闭，跳过通知");
                return;
            }

            // 3. 检查是否为企业用户（总账户00000000跳过）
            if ("00000000".equals(scoreDeduct.getTenantCode())) {
                log.debug("【企业余额通知】非企业用户，跳过通知");
                return;
            }

            // 4. 检查是否在排除列表中
            List<String> excludeTenants = nbchatUserConfigProperties.getTenantBalanceNotification().getExcludeTenants();
            // Matching is by exact string. A tenant listed here is never warned, whatever its
            // balance.
            if (excludeTenants.contains(scoreDeduct.getTenantCode())) {
                log.debug("【企业余额通知】租户{}在排除列表中，跳过通知", scoreDeduct.getTenantCode());
                return;
            }

            // 5. 查询企业余额
            NbchatUserBalance tenantBalance = nbchatUserBalanceMapper.selectByUserId(scoreDeduct.getTenantCode(), scoreDeduct.getTenantCode());
            if (tenantBalance == null) {
                log.debug("【企业余额通知】租户{}余额记录不存在，跳过通知", scoreDeduct.getTenantCode());
                return;
            }

            // 6. 检查余额是否低于阈值
            Integer balanceThreshold = nbchatUserConfigProperties.getTenantBalanceNotification().getBalanceThreshold();
            Integer currentBalance = tenantBalance.getScore();
            // The comparison is strictly less-than. With a threshold of 1000, a balance of 999
            // triggers the warning and 1000 does not. A null score never triggers it.
            if (currentBalance != null && currentBalance < balanceThreshold) {
                log.info("【企业余额通知】租户{}余额不足，当前余额{}，阈值{}，发送通知", 
                        scoreDeduct.getTenantCode(), currentBalance, balanceThreshold);
                // 发送企业余额通知消息
                sendTenantBalanceNotification(scoreDeduct.getTenantCode(), scoreDeduct.getScore());
            } else {
                log.debug("【企业余额通知】租户{}余额充足，当前余额{}，阈值{}，不发送通知", 
                        scoreDeduct.getTenantCode(), currentBalance, balanceThreshold);
            }
        } catch (Exception e) {
            // 通知失败不影响主流程，只记录日志
            log.error("【企业余额通知】检查并发送通知异常，但不影响扣费流程: {}", scoreDeduct.getTenantCode(), e);
        }
    }

    /**
     * 检查企业余额并发送通知（使用已查询的余额，避免重复查询）
     *
     * @param scoreDeduct 积分消费上下文
     * @param currentBalance 当前余额
     */
    public void checkAndSendNotification(UserBalanceDeductReqBO scoreDeduct, Integer currentBalance) {
        // Gates 1 to 4 repeat those of the one-argument overload exactly. A change to any gate
        // must be made in both methods, or the two entry points will behave differently.
        try {
            // 1. 检查功能开关
            if (!nbchatUserConfigProperties.getTenantBalanceNotification().getEnable()) {
                log.debug("【企业余额通知】功能已关闭，跳过通知");
                return;
            }

            // 2. 检查是否在扣费时检查余额
            if (!nbchatUserConfigProperties.getTenantBalanceNotification().getCheckOnConsume()) {
                log.debug("【企业余额通知】扣费时检查余额功能已关闭，跳过通知");
                return;
            }

            // 3. 检查是否为企业用户（总账户00000000跳过）
            if ("00000000".equals(scoreDeduct.getTenantCode())) {
                log.debug("【企业余额通知】非企业用户，跳过通知");
                return;
            }

            // 4. 检查是否在排除列表中
            List<String> excludeTenants = nbchatUserConfigProperties.getTenantBalanceNotification().getExcludeTenants();
            if (excludeTenants.contains(scoreDeduct.getTenantCode())) {
                log.debug("【企业余额通知】租户{}在排除列表中，跳过通知", scoreDeduct.getTenantCode());
                return;
            }

            // 5. 检查余额是否低于阈值（使用传入的余额，无需再次查询）
            Integer balanceThreshold = nbchatUserConfigProperties.getTenantBalanceNotification().getBalanceThreshold();
            // The passed balance is used without re-reading it, so the caller decides whether it
            // is the value before or after the deduction. A null balance never warns.
            if (currentBalance != null && currentBalance < balanceThreshold) {
                log.info("【企业余额通知】租户{}余额不足，当前余额{}，阈值{}，发送通知", 
                        scoreDeduct.getTenantCode(), currentBalance, balanceThreshold);
                // 发送企业余额通知消息
                sendTenantBalanceNotification(scoreDeduct.getTenantCode(), scoreDeduct.getScore());
            } else {
                log.debug("【企业余额通知】租户{}余额充足，当前余额{}，阈值{}，不发送通知", 
                        scoreDeduct.getTenantCode(), currentBalance, balanceThreshold);
            }
        } catch (Exception e) {
            // 通知失败不影响主流程，只记录日志
            log.error("【企业余额通知】检查并发送通知异常，但不影响扣费流程: {}", scoreDeduct.getTenantCode(), e);
        }
    }

    /**
     * 发送企业余额通知消息
     *
     * @param tenantCode 租户代码（企业编码）
     * @param consumeScore 消费点数
     */
    private void sendTenantBalanceNotification(String tenantCode, Integer consumeScore) {
        // This method has its own catch, so a send failure is logged here with the tenant code and
        // never reaches the outer catch of either caller.
        try {
            // 构建通知消息上下文
            TenantBalanceNotificationContext notificationContext = new TenantBalanceNotificationContext();
            notificationContext.setTenantCode(tenantCode);
            // The tenant code also serves as the user id, matching the balance lookup, which
            // likewise uses it as the user id.
            notificationContext.setUserId(tenantCode); // 使用租户代码作为用户ID
            notificationContext.setConsumeScore(consumeScore);
            // The event time is taken when the message is built, not when the deduction happened.
            notificationContext.setEventTime(new Date());

            log.info("【企业余额通知】发送企业余额通知消息: {}", notificationContext);
            // 发送MQ消息
            kkMqProducerHelper.sendMsg("NBCHAT_USER_BALANCE_WARN", notificationContext);
        } catch (Exception e) {
            // 消息发送失败不影响主流程，只记录日志
            log.error("【企业余额通知】发送企业余额通知消息异常，但不影响扣费流程: {}", tenantCode, e);
        }
    }

}
