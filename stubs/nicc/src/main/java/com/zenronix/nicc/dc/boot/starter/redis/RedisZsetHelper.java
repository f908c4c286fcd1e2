package com.zenronix.nicc.dc.boot.starter.redis;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

import java.util.Set;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Component
public class RedisZsetHelper {
    private final RedisTemplate<String, Object> redisTemplate;

    public RedisZsetHelper(RedisTemplate<String, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public Object hget(String key, String item) {
        return redisTemplate.opsForHash().get(key, item);
    }

    public boolean zSetAdd(String key, Object value, double score) {
        return Boolean.TRUE.equals(redisTemplate.opsForZSet().add(key, value, score));
    }

    /** Members from rank start to rank end, both inclusive, lowest score first. */
    @SuppressWarnings("unchecked")
    public <T> Set<T> zSetRange(String key, long start, long end) {
        return (Set<T>) redisTemplate.opsForZSet().range(key, start, end);
    }

    @SuppressWarnings("unchecked")
    public <T> Set<T> zSetRangeByScore(String key, double min, double max) {
        return (Set<T>) redisTemplate.opsForZSet().rangeByScore(key, min, max);
    }

    /** The 0-based rank of value, lowest score first; null when absent. */
    public Long zSetRank(String key, Object value) {
        return redisTemplate.opsForZSet().rank(key, value);
    }

    public Long zSetRemoveRangeByScore(String key, double min, double max) {
        return redisTemplate.opsForZSet().removeRangeByScore(key, min, max);
    }
}
