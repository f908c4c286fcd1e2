/*
 * Thin wrappers over the shared RedisTemplate for values, hashes, sets and a lock, where a null
 * count or boolean result becomes 0 or false. A Lua script takes the lock by setting the key with
 * NX and an expiry to the requestId. Unlock deletes the key by script only while it still holds
 * that same requestId, so a lock that lapsed and was taken by another holder is not removed. The
 * waiting lock retries every 10 ms until its deadline and gives false on interrupt.
 */
package com.zenronix.nicc.dc.boot.starter.redis;

import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Component;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Component
public class RedisHelper {
    private static final long DEFAULT_LOCK_SECONDS = 30;
    private static final DefaultRedisScript<Long> UNLOCK = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);
    private static final DefaultRedisScript<Long> LOCK = new DefaultRedisScript<>(
            "if redis.call('set', KEYS[1], ARGV[1], 'NX', 'EX', tonumber(ARGV[2])) then return 1 else return 0 end", Long.class);

    private final RedisTemplate<String, Object> redisTemplate;

    public RedisHelper(RedisTemplate<String, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public RedisTemplate<String, Object> getRedisTemplate() {
        return redisTemplate;
    }

    public Object get(String key) {
        return key == null ? null : redisTemplate.opsForValue().get(key);
    }

    public boolean set(String key, Object value) {
        redisTemplate.opsForValue().set(key, value);
        return true;
    }

    /** Stores value for seconds; forever when seconds is not above 0. */
    public boolean set(String key, Object value, long seconds) {
        if (seconds > 0) {
            redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
        } else {
            redisTemplate.opsForValue().set(key, value);
        }
        return true;
    }

    public void del(String... keys) {
        for (String key : keys) {
            redisTemplate.delete(key);
        }
    }

    public boolean hasKey(String key) {
        return Boolean.TRUE.equals(redisTemplate.hasKey(key));
    }

    public boolean expire(String key, long seconds) {
        return Boolean.TRUE.equals(redisTemplate.expire(key, seconds, TimeUnit.SECONDS));
    }

    public long incr(String key, long delta) {
        Long value = redisTemplate.opsForValue().increment(key, delta);
        return value == null ? 0 : value;
    }

    public Object hget(String key, String item) {
        return redisTemplate.opsForHash().get(key, item);
    }

    public Map<Object, Object> hmget(String key) {
        return redisTemplate.opsForHash().entries(key);
    }

    public boolean hset(String key, String item, Object value) {
        redisTemplate.opsForHash().put(key, item, value);
        return true;
    }

    public void hdel(String key, Object... items) {
        redisTemplate.opsForHash().delete(key, items);
    }

    public Set<Object> sGet(String key) {
        return redisTemplate.opsForSet().members(key);
    }

    public boolean sHasKey(String key, Object value) {
        return Boolean.TRUE.equals(redisTemplate.opsForSet().isMember(key, value));
    }

    public long sSet(String key, Object... values) {
        Long count = redisTemplate.opsForSet().add(key, values);
        return count == null ? 0 : count;
    }

    public long setRemove(String key, Object... values) {
        Long count = redisTemplate.opsForSet().remove(key, values);
        return count == null ? 0 : count;
    }

    /** Takes the lock if it is free; it lapses after 30 seconds. */
    public boolean lock(RedisLockEntity entity) {
        return lockLua(entity, DEFAULT_LOCK_SECONDS);
    }

    /** Tries for up to waitMillis, 10 ms apart, to take the lock for expireSeconds. */
    public boolean lock(RedisLockEntity entity, long waitMillis, long expireSeconds) {
        long deadline = System.currentTimeMillis() + waitMillis;
        while (true) {
            if (lockLua(entity, expireSeconds)) {
                return true;
            }
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Takes the lock in one step, for expireSeconds, if it is free. */
    public boolean lockLua(RedisLockEntity entity, long expireSeconds) {
        Long result = redisTemplate.execute(LOCK, StringRedisSerializer.UTF_8, new org.springframework.data.redis.serializer.GenericToStringSerializer<>(Long.class),
                Collections.singletonList(entity.getLockKey()), entity.getRequestId(), String.valueOf(expireSeconds));
        return result != null && result == 1L;
    }

    /** Releases the lock only if this entity's request holds it. */
    public boolean unlock(RedisLockEntity entity) {
        return unlockLua(entity);
    }

    public boolean unlockLua(RedisLockEntity entity) {
        Long result = redisTemplate.execute(UNLOCK, StringRedisSerializer.UTF_8, new org.springframework.data.redis.serializer.GenericToStringSerializer<>(Long.class),
                Collections.singletonList(entity.getLockKey()), entity.getRequestId());
        return result != null && result == 1L;
    }
}
