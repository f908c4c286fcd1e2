package com.zenronix.nbchat.user.core.timer;

import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.core.busi.VipExpiredCheckService;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 用户VIP过期定时任务
 * <p>
 * Runs only where nbchat-user.config.enable-timer is not false, one instance at a time under the
 * Redis lock USER_VIP_EXPIRED_TIMER_LOCK.
 */
@ConditionalOnProperty(value = "nbchat-user.config.enable-timer", havingValue = "true", matchIfMissing = true)
@EnableScheduling
@Component
public class UserVipExpiredTimer {

    private static final Logger log = LoggerFactory.getLogger(UserVipExpiredTimer.class);

    private final RedisHelper redisHelper;

    private final VipExpiredCheckService vipExpiredCheckService;

    public UserVipExpiredTimer(RedisHelper redisHelper, VipExpiredCheckService vipExpiredCheckService) {
        this.redisHelper = redisHelper;
        this.vipExpiredCheckService = vipExpiredCheckService;
    }

    /**
     * Every 10 minutes: notifies the owners of the VIPs past their end time, then marks those VIPs
     * expired. Both read the still-valid VIPs before the check time, so the notice goes first.
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void run() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(RedisConstants.USER_VIP_EXPIRED_TIMER_LOCK).requestId(IdWorker.nextAutoIdStr()).build();
        boolean locked = redisHelper.lock(redisLockEntity, 10, 30 * 60);
        try {
            log.info("用户VIP过期定时任务,开始执行:{}-{}", redisLockEntity, locked);
            if (locked) {
                Date checkTime = new Date();
                vipExpiredCheckService.sendVipExpiredNotice(checkTime);
                vipExpiredCheckService.doVipExpiredCheck(checkTime);
            }
            log.info("用户VIP过期定时任务,执行完成:{}", redisLockEntity);
        } catch (Exception e) {
            log.error("用户VIP过期定时任务,执行异常:{}", redisLockEntity, e);
        } finally {
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }
}
