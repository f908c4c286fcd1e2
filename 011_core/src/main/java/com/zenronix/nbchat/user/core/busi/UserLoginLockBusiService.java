/*
 * Tracks failed password attempts and account locks in Redis, with one key of each kind per
 * username. addPwdErrorCount increments a counter with a sliding 10-minute expiry and locks the
 * account once the count reaches three. hasLockAccount and getLockReason read the lock key.
 * unlockAccount clears both keys so counting restarts.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UserLoginLockBusiService {

    private static final Logger log = LoggerFactory.getLogger(UserLoginLockBusiService.class);

    private final RedisHelper redisHelper;

    public UserLoginLockBusiService(RedisHelper redisHelper) {
        this.redisHelper = redisHelper;
    }

    /**
     * 增加密码错误计数
     * @param username 用户名
     * @return 当前错误次数
     */
    public long addPwdErrorCount(String username) {
        String key = "nbchat-user:pwd_error_count:" + username;
        long count = redisHelper.incr(key, 1L);

        log.info("用户名密码登录-密码错误计数:{}|{}", username, count);

        // 每次失败都将错误计数的过期时间重置为10分钟
        redisHelper.expire(key, 600);

        // The counter is not reset on locking, so a fourth failure inside the window locks again
        // and restarts the 1800-second lock.
        if (count >= 3) {
            // 3次错误后锁定30分钟
            lockAccount(username, 1800L);
        }

        return count;
    }

    /**
     * 检查账号是否锁定
     * @param username 用户名
     * @return true-已锁定，false-未锁定
     */
    public boolean hasLockAccount(String username) {
        String key = "nbchat-user:account_lock:" + username;
        return redisHelper.hasKey(key);
    }

    public String getLockReason(String username) {
        String key = "nbchat-user:account_lock:" + username;
        return (String)redisHelper.get(key);
    }

    /**
     * 锁定账号
     * @param username 用户名
     * @param lockTime 锁定时长(秒)，null表示永久锁定
     */
    public void lockAccount(String username, Long lockTime) {
       lockAccount(username, lockTime, "密码错误次数超过限制，账户已锁定");
    }

    /**
     * 锁定账号
     * @param username 用户名
     * @param lockTime 锁定时长(秒)，null表示永久锁定
     */
    public void lockAccount(String username, Long lockTime, String reason) {
        String key = "nbchat-user:account_lock:" + username;
        // With a lock time, the key expires after that many seconds. The stored value is the
        // reason that getLockReason returns.
        if (lockTime == null) {
            redisHelper.set(key, reason);
        } else {
            redisHelper.set(key, reason, lockTime);
        }
    }

    /**
     * 解锁账号
     * @param username 用户名
     */
    public void unlockAccount(String username) {
        String key = "nbchat-user:account_lock:" + username;
        redisHelper.del(key);
        // 同时清除密码错误计数，解锁或登录成功后重新计数
        redisHelper.del("nbchat-user:pwd_error_count:" + username);
    }

}
