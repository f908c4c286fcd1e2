/*
 * Reacts to a user finishing a task by checking that user's tasks for certificates to issue. It
 * builds a query request from the event's tenant and user, hands it to
 * DetectUserDegreeService.handle, and logs how long that took.
 */
package com.zenronix.nbchat.train.core.service.impl.event.listener;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskBO;
import com.zenronix.nbchat.train.core.service.impl.event.DetectUserDegreeService;
import com.zenronix.nbchat.train.core.service.impl.event.UserCompleteTaskEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class UserCompleteTaskListener implements ApplicationListener<UserCompleteTaskEvent> {

    private static final Logger log = LoggerFactory.getLogger(UserCompleteTaskListener.class);

    private final DetectUserDegreeService detectUserDegreeService;

    public UserCompleteTaskListener(DetectUserDegreeService detectUserDegreeService) {
        this.detectUserDegreeService = detectUserDegreeService;
    }

    @Async
    @Override
    public void onApplicationEvent(UserCompleteTaskEvent event) {

        log.info("监听到【证书触点事件】-：{}", JSON.toJSONString(event));

        NbchatTrainTaskBO request = new NbchatTrainTaskBO();

        request.setTenantCode(event.getTenantCode());
        request.setUserId(event.getUserId());
        // Leaves the task id unset so the query is not tied to one task; startStatus "1" narrows
        // it in whatever way queryTask applies that field.
        request.setStartStatus("1");

        long start = System.currentTimeMillis();

        detectUserDegreeService.handle(request);

        log.info("【证书触点事件】-处理耗时：{}/ms", System.currentTimeMillis() - start);
    }
}
