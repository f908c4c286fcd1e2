package com.zenronix.nicc.mq.starter.api;

import com.alibaba.fastjson.JSON;
import org.springframework.data.redis.connection.stream.StreamRecords;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.util.Collections;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Component
public class KKMqProducerHelper {
    /** Messages of a topic go to the Redis stream of this prefix and the topic's name. */
    public static final String STREAM_PREFIX = "kkmq:";
    public static final String BODY = "body";

    private final StringRedisTemplate redisTemplate;

    public KKMqProducerHelper(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /** Sends msg, as JSON, to every consumer group of topic. */
    public void sendMsg(String topic, Object msg) {
        redisTemplate.opsForStream().add(StreamRecords.string(Collections.singletonMap(BODY, JSON.toJSONString(msg)))
                .withStreamKey(STREAM_PREFIX + topic));
    }
}
