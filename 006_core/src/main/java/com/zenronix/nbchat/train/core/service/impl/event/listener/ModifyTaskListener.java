/*
 * Reacts to a changed task by rerunning the certificate check for every user the task applies to.
 * It loads the task row and asks QueryUserService for users by the task's sub-department flag,
 * post and tenant. When that finds nobody it falls back to the task's own user list. It then calls
 * DetectUserDegreeService.handle once per user, with the task id set on each request.
 */
package com.zenronix.nbchat.train.core.service.impl.event.listener;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskBO;
import com.zenronix.nbchat.train.core.service.impl.event.DetectUserDegreeService;
import com.zenronix.nbchat.train.core.service.impl.event.ModifyTaskEvent;
import com.zenronix.nbchat.train.core.service.impl.trainTask.QueryUserService;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTask;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class ModifyTaskListener implements ApplicationListener<ModifyTaskEvent> {

    private static final Logger log = LoggerFactory.getLogger(ModifyTaskListener.class);

    @Resource
    NbchatTrainTaskMapper nbchatTrainTaskMapper;

    private final DetectUserDegreeService detectUserDegreeService;
    private final QueryUserService queryUserService;

    public ModifyTaskListener(DetectUserDegreeService detectUserDegreeService, QueryUserService queryUserService) {
        this.detectUserDegreeService = detectUserDegreeService;
        this.queryUserService = queryUserService;
    }

    /**
     * Where async execution is enabled, this runs off the publishing thread, so an exception here
     * does not reach the code that published the event.
     */
    @Async
    @Override
    public void onApplicationEvent(ModifyTaskEvent event) {

        log.info("监听到【任务修改事件】：{}", JSON.toJSONString(event));

        // Throws NumberFormatException if the event's task id is not a decimal integer, before any
        // user is checked.
        Integer taskId = Integer.valueOf(event.getTaskId());

        NbchatTrainTask trainTask = nbchatTrainTaskMapper.queryTask(taskId);

        // 查询用户列表
        List<String> userIds = queryUserService.getDeptPostUsers(taskId, trainTask.getSupportSubDept(), trainTask.getPostId(), trainTask.getTenantCode());
        if (CollectionUtils.isEmpty(userIds)) {
            userIds = queryUserService.getUsers(taskId);
        }

        long start = System.currentTimeMillis();
        // Users are handled one after another, and the elapsed time logged below covers the whole
        // loop.
        for(String userId : userIds){
            NbchatTrainTaskBO request = new NbchatTrainTaskBO();
            request.setTenantCode(event.getTenantCode());
            request.setUserId(userId);
            request.setId(Integer.valueOf(event.getTaskId()));
            detectUserDegreeService.handle(request);
        }
        log.info("监听到【任务修改事件】-处理耗时：{}/ms", System.currentTimeMillis() - start);

    }
}
