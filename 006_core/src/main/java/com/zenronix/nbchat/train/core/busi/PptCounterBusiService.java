package com.zenronix.nbchat.train.core.busi;

import com.zenronix.nbchat.train.api.bo.constants.RedisConstants;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Counts the PPTs a user creates per day and type in Redis. The key holds the day, so each day
 * starts from 0; it expires one day after the last increment.
 */
@Service
public class PptCounterBusiService {

    private static final Logger log = LoggerFactory.getLogger(PptCounterBusiService.class);

    private static final long EXPIRE_SECONDS = 24 * 60 * 60;

    private final RedisHelper redisHelper;

    public PptCounterBusiService(RedisHelper redisHelper) {
        this.redisHelper = redisHelper;
    }

    /**
     * 当日PPT创作数加一
     */
    public long incrementPptCounter(String tenantCode, String userId, String pptType) {
        String key = counterKey(userId, pptType);
        long count = redisHelper.incr(key, 1L);
        redisHelper.expire(key, EXPIRE_SECONDS);
        log.info("PPT创作计数:{}|{}|{}|{}", tenantCode, userId, pptType, count);
        return count;
    }

    /**
     * 当日PPT创作数，没有记录时为0
     */
    public long getPptCounter(String userId, String pptType) {
        String key = counterKey(userId, pptType);
        if (!redisHelper.hasKey(key)) {
            return 0L;
        }
        // Read through INCRBY 0: the counter is a plain Redis integer, which the value serializer
        // behind get() may not decode. The key names the day, so it cannot expire in between.
        return redisHelper.incr(key, 0L);
    }

    private String counterKey(String userId, String pptType) {
        // e.g. nbchat-train:ppt_count:20240501:<userId>:<pptType>
        return "nbchat-train:" + RedisConstants.PPT_COUNT
                + DateTimeUtil.getTimeShortString(new Date(), "yyyyMMdd") + ":" + userId + ":" + pptType;
    }
}
