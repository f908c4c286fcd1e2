/*
 * Performs phone-number checks backed by Redis: whether a number's prefix is in the virtual-number
 * set, and whether a submitted SMS code matches the one stored for that phone. verifyPhoneCode
 * takes a per-phone Redis lock before calling checkPhoneCode, so concurrent attempts read and
 * decrement the attempt counter one at a time. The counter and the code are deleted once attempts
 * run out or the code matches.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class VerifyPhoneCodeBusiService {

    private static final Logger log = LoggerFactory.getLogger(VerifyPhoneCodeBusiService.class);
    private final RedisHelper redisHelper;

    public VerifyPhoneCodeBusiService(RedisHelper redisHelper){
        this.redisHelper = redisHelper;
    }

    private static final String VIRTUAL_PHONE_PREFIX = "nbchat-user:virtual_phone";

    /**
     * 检查是否为虚拟手机号
     * @param phone 手机号
     * @return  true/false
     */
    public boolean checkVirtualPhone(String phone){
        // The first three characters are checked against the Redis set. A null phone or one
        // shorter than three characters throws instead of returning false.
        String prefix = phone.substring(0, 3);
        return redisHelper.sHasKey(VIRTUAL_PHONE_PREFIX,prefix);
    }


    /**
     * 验证手机号验证码
     */
    public boolean verifyPhoneCode(String phone,String code){
        if (phone == null || code == null ||
                phone.isEmpty() || code.isEmpty()) {
            log.warn("手机号或验证码为空");
            return false;
        }
        // 检查验证码是否存在
        String captchaKey = "nbchat-user:verify_code:" + phone;
        // 加锁，并发验证依次读取并扣减验证次数
        RedisLockEntity frequencyLock = RedisLockEntity.builder().lockKey(captchaKey + ":lock").requestId(IdWorker.nextAutoIdStr()).build();
        // Failing to get the lock counts as a failed verification rather than a wait. The lock is
        // released in finally only after it was acquired.
        if (!redisHelper.lock(frequencyLock, 3000, 10)) {
            log.info("手机号[{}]验证繁忙",phone);
            return false;
        }
        try {
            return checkPhoneCode(phone, code, captchaKey);
        } finally {
            redisHelper.unlock(frequencyLock);
        }
    }

    /**
     * 在验证锁内比对验证码并扣减验证次数
     */
    private boolean checkPhoneCode(String phone, String code, String captchaKey) {
        // A missing code returns false. The code is missing after it expires, after a successful
        // use, or after the attempts run out.
        String sysCode = (String) redisHelper.get(captchaKey);

        if (sysCode == null) {
            log.info("手机号[{}]验证码不存在",phone);
            return false;
        }

        // 获取验证码验证次数
        String frequencyKey = "nbchat-user:verify_code_frequency:" + phone;
        Integer frequency = (Integer)redisHelper.get(frequencyKey);

        if(!sysCode.equals(code)){
            // 验证码不匹配
            log.info("手机号[{}]验证码不匹配",phone);
            // The counter is decremented only while present and positive, and it is stored back
            // with a 300-second TTL. For example, a counter of 1 and a wrong code store 0 and
            // delete the code, so the next attempt fails as missing. With no counter key, a wrong
            // code changes nothing.
            if(frequency!=null && frequency > 0){
                frequency--;
                log.info("手机号[{}]验证码剩余尝试次数: {}",phone,frequency);
                redisHelper.set(frequencyKey,frequency,300L);
                // 验证次数用完，删除验证码
                if(frequency <= 0){
                    log.info("手机号[{}]验证次数已用完，删除验证码",phone);
                    redisHelper.del(captchaKey);
                }
            }
            return false;
        }

        log.info("手机号[{}]验证码验证成功",phone);
        // 验证成功，删除验证码和验证次数
        redisHelper.del(captchaKey);
        if(frequency != null) {
            redisHelper.del(frequencyKey);
        }

        return true;
    }
}
