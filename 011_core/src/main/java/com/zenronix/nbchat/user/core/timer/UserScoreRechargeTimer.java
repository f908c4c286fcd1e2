/*
 * Runs due score grant tasks once a minute under a Redis lock, so that overlapping runs and other
 * instances skip while one of them is working. run locks under a new request ID and calls
 * UserScoreRechargeTaskService.doTaskCheck only when the lock was taken. In finally it unlocks
 * only in that case.
 */
package com.zenronix.nbchat.user.core.timer;

import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.core.busi.UserScoreRechargeTaskService;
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
 * 用户算力点充值任务定时任务
 * <p>
 * Runs only where nbchat-user.config.enable-timer is not false, one instance at a time under the
 * Redis lock USER_SCORE_TASK_TIMER_LOCK.
 */
@ConditionalOnProperty(value = "nbchat-user.config.enable-timer", havingValue = "true", matchIfMissing = true)
@EnableScheduling
@Component
public class UserScoreRechargeTimer {

    private static final Logger log = LoggerFactory.getLogger(UserScoreRechargeTimer.class);

    private final RedisHelper redisHelper;

    private final UserScoreRechargeTaskService userScoreRechargeTaskService;

    public UserScoreRechargeTimer(RedisHelper redisHelper, UserScoreRechargeTaskService userScoreRechargeTaskService) {
        this.redisHelper = redisHelper;
        this.userScoreRechargeTaskService = userScoreRechargeTaskService;
    }

    /**
     * Every minute: runs the score grant tasks whose execution time has come.
     */
    @Scheduled(cron = "0 * * * * ?")
    public void run() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(RedisConstants.USER_SCORE_TASK_TIMER_LOCK).requestId(IdWorker.nextAutoIdStr()).build();
        // The schedule fires every minute, so if a run is still working when the next tick comes,
        // that tick finds the lock held, gets false and does nothing.
        boolean locked = redisHelper.lock(redisLockEntity, 10, 30 * 60);
        try {
            log.info("用户算力点充值任务定时任务,开始执行:{}-{}", redisLockEntity, locked);
            if (locked) {
                // doTaskCheck takes no time argument; which tasks count as due is decided inside
                // the service.
                userScoreRechargeTaskService.doTaskCheck();
            }
            log.info("用户算力点充值任务定时任务,执行完成:{}", redisLockEntity);
        } catch (Exception e) {
            log.error("用户算力点充值任务定时任务,执行异常:{}", redisLockEntity, e);
        } finally {
            // Only a run that acquired the lock releases it.
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }
}
