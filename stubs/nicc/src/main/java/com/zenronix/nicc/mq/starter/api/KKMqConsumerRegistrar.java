/*
 * Once the application is ready, it creates each KKMqConsumer bean's consumer group from the
 * newest entry on the stream named by STREAM_PREFIX plus the topic, taking a Redis error there to
 * mean the group already exists. It registers the bean as a consumer under this JVM's runtime
 * name. Each record's body field is parsed as the listener's generic type, records are
 * auto-acknowledged, and listener failures are logged. The container stops when the bean is
 * destroyed.
 */
package com.zenronix.nicc.mq.starter.api;

import com.alibaba.fastjson.JSON;
import com.zenronix.nicc.mq.starter.annotation.KKMqConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.core.ResolvableType;
import org.springframework.data.redis.RedisSystemException;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.stream.Consumer;
import org.springframework.data.redis.connection.stream.MapRecord;
import org.springframework.data.redis.connection.stream.ReadOffset;
import org.springframework.data.redis.connection.stream.StreamOffset;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.stream.StreamMessageListenerContainer;
import org.springframework.stereotype.Component;

import java.lang.management.ManagementFactory;
import java.time.Duration;

/**
 * Part of the framework stand-in: subscribes each {@link KKMqConsumer} bean to its topic's Redis
 * stream in its consumer group, once the application is ready, and hands it each message.
 */
@Component
public class KKMqConsumerRegistrar implements DisposableBean {
    private static final Logger log = LoggerFactory.getLogger(KKMqConsumerRegistrar.class);

    private final ApplicationContext context;
    private final StringRedisTemplate redisTemplate;
    private final StreamMessageListenerContainer<String, MapRecord<String, String, String>> container;

    public KKMqConsumerRegistrar(ApplicationContext context, StringRedisTemplate redisTemplate, RedisConnectionFactory factory) {
        this.context = context;
        this.redisTemplate = redisTemplate;
        this.container = StreamMessageListenerContainer.create(factory,
                StreamMessageListenerContainer.StreamMessageListenerContainerOptions.builder().pollTimeout(Duration.ofSeconds(1)).build());
    }

    @EventListener(ApplicationReadyEvent.class)
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void subscribe() {
        String instance = ManagementFactory.getRuntimeMXBean().getName();
        for (Object bean : context.getBeansWithAnnotation(KKMqConsumer.class).values()) {
            Class<?> type = AopUtils.getTargetClass(bean);
            KKMqConsumer annotation = type.getAnnotation(KKMqConsumer.class);
            Class<?> messageType = ResolvableType.forClass(type).as(KKMqConsumerListener.class).resolveGeneric(0);
            String stream = KKMqProducerHelper.STREAM_PREFIX + annotation.topic();
            try {
                redisTemplate.opsForStream().createGroup(stream, ReadOffset.latest(), annotation.consumerGroup());
            } catch (RedisSystemException e) {
                log.debug("consumer group {} exists on {}", annotation.consumerGroup(), stream);
            }
            KKMqConsumerListener listener = (KKMqConsumerListener) bean;
            // A failed read (Redis restarting, say) is retried on the next poll rather than ending the subscription.
            container.register(StreamMessageListenerContainer.StreamReadRequest.builder(StreamOffset.create(stream, ReadOffset.lastConsumed()))
                    .consumer(Consumer.from(annotation.consumerGroup(), instance)).autoAcknowledge(true).cancelOnError(e -> false).build(), record -> {
                try {
                    listener.onMessage(JSON.parseObject(record.getValue().get(KKMqProducerHelper.BODY), messageType));
                } catch (Exception e) {
                    log.error("consumer {} failed on message {}", type.getSimpleName(), record.getId(), e);
                }
            });
            log.info("consumer {} subscribed to {} in group {}", type.getSimpleName(), stream, annotation.consumerGroup());
        }
        container.start();
    }

    @Override
    public void destroy() {
        container.stop();
    }
}
