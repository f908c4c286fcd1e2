/*
 * Expires score details every ten minutes, with a Redis lock so that only one instance does it per
 * run. run takes the lock under a new request ID and, only when locked, passes the current time to
 * ScoreExpiredCheckService.doScoreExpiredCheck. In finally it unlocks only if it had locked.
 */
package com.zenronix.nbchat.user.core.timer;

import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.core.busi.ScoreExpiredCheckService;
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
 * 用户算力点过期定时任务
 * <p>
 * Runs only where nbchat-user.config.enable-timer is not false, one instance at a time under the
 * Redis lock USER_SCORE_EXPIRED_TIMER_LOCK.
 */
@ConditionalOnProperty(value = "nbchat-user.config.enable-timer", havingValue = "true", matchIfMissing = true)
@EnableScheduling
@Component
public class UserScoreExpiredTimer {

    private static final Logger log = LoggerFactory.getLogger(UserScoreExpiredTimer.class);

    private final RedisHelper redisHelper;

    private final ScoreExpiredCheckService scoreExpiredCheckService;

    public UserScoreExpiredTimer(RedisHelper redisHelper, ScoreExpiredCheckService scoreExpiredCheckService) {
        this.redisHelper = redisHelper;
        this.scoreExpiredCheckService = scoreExpiredCheckService;
    }

    /**
     * Every 10 minutes: expires the score details whose expiry time has passed.
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void run() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(RedisConstants.USER_SCORE_EXPIRED_TIMER_LOCK).requestId(IdWorker.nextAutoIdStr()).build();
        // This is the same lock call as in the rights timer, but with 30 * 60 as its last
        // argument; a false result skips the check for this run.
        boolean locked = redisHelper.lock(redisLockEntity, 10, 30 * 60);
        try {
            log.info("用户算力点过期定时任务,开始执行:{}-{}", redisLockEntity, locked);
            if (locked) {
                // The check time is taken here, after the lock was acquired, so it marks the
                // moment this run began its work.
                scoreExpiredCheckService.doScoreExpiredCheck(new Date());
            }
            log.info("用户算力点过期定时任务,执行完成:{}", redisLockEntity);
        } catch (Exception e) {
            log.error("用户算力点过期定时任务,执行异常:{}", redisLockEntity, e);
        } finally {
            // Releasing only a lock that this run acquired leaves any lock held by another
            // instance in place.
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }
}
