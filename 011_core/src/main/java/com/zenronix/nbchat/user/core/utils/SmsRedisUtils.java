/*
 * Records a verification code that has just been sent. It puts the code and a send-frequency
 * marker into Redis under keys that the request supplies, each for 60 seconds, and then saves a
 * row with a fresh id, a creation time and an expiry time through the mapper. The Redis writes
 * come before the database save, so if the save throws, the cache entries stay in place.
 */
package com.zenronix.nbchat.user.core.utils;

import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.mapper.PhoneCaptchaMapper;
import com.zenronix.nbchat.user.mapper.po.PhoneCaptchaPO;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SmsRedisUtils {
    private static final Logger log = LoggerFactory.getLogger(SmsRedisUtils.class);

    private final RedisHelper redisHelper;
    private final PhoneCaptchaMapper phoneCaptchaMapper;

    public SmsRedisUtils(RedisHelper redisHelper, PhoneCaptchaMapper phoneCaptchaMapper) {
        this.redisHelper = redisHelper;
        this.phoneCaptchaMapper = phoneCaptchaMapper;
    }

    public void saveVerifyCode(SendSmsRequest sendSmsRequest) {
        // The Redis key names come from the caller; this class builds none of its own.
        String key = sendSmsRequest.getKey();
        String frequencyKey = sendSmsRequest.getFrequencyKey();
        String code = sendSmsRequest.getCode();
        String phone = sendSmsRequest.getPhone();
        String channel = sendSmsRequest.getChannel();

        String id = IdWorker.nextAutoIdStr();
        Date createdTime = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(createdTime);
        // The expiry is the creation time plus one minute, so a code created at t expires at
        // t+60s, the same as the Redis TTL below.
        calendar.add(Calendar.MINUTE, 1);
        Date expiredTime = calendar.getTime();
        // 缓存验证码及发送频率
        redisHelper.set(key, code, 60L);
        // The frequency key stores the value 5 and has the same 60-second lifetime as the code.
        redisHelper.set(frequencyKey, 5, 60L);

        // 保存记录
        PhoneCaptchaPO phoneCaptchaPO = new PhoneCaptchaPO();
        phoneCaptchaPO.setId(id);
        phoneCaptchaPO.setPhone(phone);
        phoneCaptchaPO.setCode(code);
        // The request's channel is stored as the row's appId.
        phoneCaptchaPO.setAppId(channel);
        phoneCaptchaPO.setCreatedTime(createdTime);
        phoneCaptchaPO.setExpiredTime(expiredTime);

        phoneCaptchaMapper.save(phoneCaptchaPO);
    }
}
