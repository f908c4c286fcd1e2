/*
 * Sends queued VIP SMS notices once a day at 09:30 in the JVM's default time zone, under a Redis
 * lock so that a single instance does it. run locks under a new request ID and calls
 * VipSmsNoticeService.sendDelayNotice only when the lock was taken. In finally it unlocks only in
 * that case.
 */
package com.zenronix.nbchat.user.core.timer;

import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.core.busi.VipSmsNoticeService;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 会员短信通知延迟发送定时任务（每天 09:30）
 * <p>
 * Runs only where nbchat-user.config.enable-timer is not false, one instance at a time under the
 * Redis lock DELAY_0930_LOCK_KEY.
 */
@ConditionalOnProperty(value = "nbchat-user.config.enable-timer", havingValue = "true", matchIfMissing = true)
@EnableScheduling
@Component
public class VipSmsNoticeDelayTimer {

    private static final Logger log = LoggerFactory.getLogger(VipSmsNoticeDelayTimer.class);

    private final RedisHelper redisHelper;

    private final VipSmsNoticeService vipSmsNoticeService;

    public VipSmsNoticeDelayTimer(RedisHelper redisHelper, VipSmsNoticeService vipSmsNoticeService) {
        this.redisHelper = redisHelper;
        this.vipSmsNoticeService = vipSmsNoticeService;
    }

    /**
     * Daily at 09:30: sends the score-grant SMS queued since the last run.
     */
    @Scheduled(cron = "0 30 9 * * ?")
    public void run() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(RedisConstants.DELAY_0930_LOCK_KEY).requestId(IdWorker.nextAutoIdStr()).build();
        // A false result means this instance sends nothing today; nothing here tries again before
        // the next 09:30 run.
        boolean locked = redisHelper.lock(redisLockEntity, 10, 30 * 60);
        try {
            log.info("会员短信延迟发送定时任务,开始执行:{}-{}", redisLockEntity, locked);
            if (locked) {
                vipSmsNoticeService.sendDelayNotice();
            }
            log.info("会员短信延迟发送定时任务,执行完成:{}", redisLockEntity);
        } catch (Exception e) {
            log.error("会员短信延迟发送定时任务,执行异常:{}", redisLockEntity, e);
        } finally {
            // The lock is released only by the run that acquired it.
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }
}
