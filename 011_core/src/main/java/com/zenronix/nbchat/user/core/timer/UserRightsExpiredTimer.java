/*
 * Runs the VIP rights check every ten minutes, and takes a Redis lock first so that at most one
 * instance does the work per run. run builds a lock entity with a fresh request ID and tries to
 * lock it. It calls UserVipRightsService.checkRightsExpired only when the lock was taken, and in
 * finally it releases the lock only in that case.
 */
package com.zenronix.nbchat.user.core.timer;

import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.core.busi.UserVipRightsService;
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
 * 用户权益过期定时任务
 * <p>
 * Runs only where nbchat-user.config.enable-timer is not false, one instance at a time under the
 * Redis lock USER_RIGHTS_EXPIRE_LOCK_PREFIX.
 */
@ConditionalOnProperty(value = "nbchat-user.config.enable-timer", havingValue = "true", matchIfMissing = true)
@EnableScheduling
@Component
public class UserRightsExpiredTimer {

    private static final Logger log = LoggerFactory.getLogger(UserRightsExpiredTimer.class);

    private final RedisHelper redisHelper;

    private final UserVipRightsService userVipRightsService;

    public UserRightsExpiredTimer(RedisHelper redisHelper, UserVipRightsService userVipRightsService) {
        this.redisHelper = redisHelper;
        this.userVipRightsService = userVipRightsService;
    }

    /**
     * Every 10 minutes: marks VIP rights as expired or used up.
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void run() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(RedisConstants.USER_RIGHTS_EXPIRE_LOCK_PREFIX).requestId(IdWorker.nextAutoIdStr()).build();
        // When the lock is not obtained, locked is false and the run still logs its start and
        // finish, but it does no work.
        boolean locked = redisHelper.lock(redisLockEntity, 10, 10 * 60);
        try {
            log.info("用户权益过期定时任务,开始执行:{}-{}", redisLockEntity, locked);
            if (locked) {
                userVipRightsService.checkRightsExpired();
            }
            log.info("用户权益过期定时任务,执行完成:{}", redisLockEntity);
        } catch (Exception e) {
            log.error("用户权益过期定时任务,执行异常:{}", redisLockEntity, e);
        } finally {
            // Unlocking only when this run took the lock keeps it from freeing a lock that another
            // instance holds.
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }
}
