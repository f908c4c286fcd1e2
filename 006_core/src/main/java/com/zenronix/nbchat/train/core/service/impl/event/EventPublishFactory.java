/*
 * Gives code that is not a Spring bean static access to the application's event publisher. The
 * constructor stores the injected publisher in a static field, so every static method works only
 * after Spring has created this component; each method hands one event to whatever listeners are
 * registered.
 */
package com.zenronix.nbchat.train.core.service.impl.event;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component
public class EventPublishFactory {

    private static final Logger log = LoggerFactory.getLogger(EventPublishFactory.class);


    private static ApplicationEventPublisher applicationEventPublisher;


    public EventPublishFactory(ApplicationEventPublisher applicationEventPublisher) {
        EventPublishFactory.applicationEventPublisher = applicationEventPublisher;
    }

    public static void publish(Object event) {
        applicationEventPublisher.publishEvent(event);
    }

    public static void publishUserCompleteTaskEvent(String tenantCode, String userId) {
        // ApplicationEvent rejects a null source, so a throwaway Object fills that slot; the
        // matching listener uses only the tenant and user.
        UserCompleteTaskEvent<Object> event = new UserCompleteTaskEvent<>(new Object(),tenantCode,userId);
        log.info("发送证书完成事件：{}|{}", tenantCode, userId);
        applicationEventPublisher.publishEvent(event);
    }

    public static void publishModifyTaskEvent(String tenantCode, String taskId) {
        ModifyTaskEvent<Object> event = new ModifyTaskEvent<>(new Object(),tenantCode,taskId);
        log.info("发送任务变更事件：{}|{}", tenantCode, taskId);
        applicationEventPublisher.publishEvent(event);
    }


}
