/*
 * Assigns a queue position to every task waiting in the render queues and returns the positions
 * keyed by task id. getTaskQueueMap runs countQueue on each queue key. countQueue reads the queue
 * in score order and looks up each task's user, tenant and user type in its task-info hash. It
 * keeps running per-user counts, and each later task is numbered against them.
 */
package com.zenronix.nbchat.train.core.busi;

import com.zenronix.nbchat.train.core.config.UserConcurrencyConfig;
import com.zenronix.nicc.dc.boot.starter.redis.RedisZsetHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Queue numbers of every task waiting in the render queues (the Redis sorted sets the render
 * service fills, lowest score first). A task's number is counted as in
 * TdhCreationTaskServiceImpl.calQueueNum: the same user's earlier tasks, plus each other user's
 * earlier tasks up to that user type's concurrency, plus one.
 */
@Service
public class TdhQueueCountBusiService {

    private static final Logger log = LoggerFactory.getLogger(TdhQueueCountBusiService.class);

    private static final List<String> QUEUE_KEYS = List.of(
            "nbchat-tdh:task_queue_mtk",
            "nbchat-tdh:task_queue_none",
            "nbchat-tdh:idle:task_queue_mtk",
            "nbchat-tdh:idle:task_queue_none");

    private static final String TASK_INFO_KEY = "nbchat-tdh:task_info:";

    private final RedisZsetHelper redisZsetHelper;

    private final UserConcurrencyConfig userConcurrencyConfig;

    public TdhQueueCountBusiService(RedisZsetHelper redisZsetHelper, UserConcurrencyConfig userConcurrencyConfig) {
        this.redisZsetHelper = redisZsetHelper;
        this.userConcurrencyConfig = userConcurrencyConfig;
    }

    /**
     * 获取排队中任务的排队序号，key为任务id
     */
    public Map<String, Integer> getTaskQueueMap() {
        Map<String, Integer> queueMap = new HashMap<>();
        for (String queueKey : QUEUE_KEYS) {
            try {
                // A failure in one queue is logged and skipped, so the remaining queues are still
                // numbered and the map may be partial.
                countQueue(queueKey, queueMap);
            } catch (Exception e) {
                log.error("计算排队序号异常:{}", queueKey, e);
            }
        }
        return queueMap;
    }

    private void countQueue(String queueKey, Map<String, Integer> queueMap) {
        Set<Object> tasks = redisZsetHelper.zSetRange(queueKey, 0L, -1L);
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        Map<String, Integer> concurrencyMap = userConcurrencyConfig.getUserConcurrencyMap();
        // Earlier tasks per user id, and per tenant-user-userType for tasks with all three set.
        Map<String, Integer> userTaskCount = new HashMap<>();
        Map<String, Integer> otherKeyCount = new HashMap<>();
        for (Object task : tasks) {
            String taskId = String.valueOf(task);
            String userId = (String) redisZsetHelper.hget(TASK_INFO_KEY + taskId, "user_id");
            String tenantCode = (String) redisZsetHelper.hget(TASK_INFO_KEY + taskId, "tenant_code");
            String userType = (String) redisZsetHelper.hget(TASK_INFO_KEY + taskId, "user_type");

            // Example with both user types at concurrency 1 and queue A1, B1, A2. A1 gets 0+1 = 1.
            // B1 gets 1 plus min(1,1) for A, so 2. A2 gets 1+1 plus min(1,1) for B, so 3.
            int queueNum = userTaskCount.getOrDefault(userId, 0) + 1;
            for (Map.Entry<String, Integer> entry : otherKeyCount.entrySet()) {
                // Keys are tenant, user and type joined by '-', so parts[1] is the user id and
                // parts[2] the user type. This holds only while none of the three contains '-'.
                String[] parts = entry.getKey().split("-");
                if (parts[1].equals(userId)) {
                    continue;
                }
                // Another user's earlier tasks count only up to that user type's limit; for
                // example, 5 queued tasks with limit 2 add 2.
                queueNum += Math.min(entry.getValue(), concurrencyMap.get(parts[2]));
            }
            // put overwrites, so a task id present in several queues keeps the number from the
            // last queue processed.
            queueMap.put(taskId, queueNum);

            userTaskCount.merge(userId, 1, Integer::sum);
            // A task missing any of the three fields still raises its own user's count but never
            // delays other users.
            if (!StringUtils.isAnyEmpty(userId, tenantCode, userType)) {
                otherKeyCount.merge(tenantCode + "-" + userId + "-" + userType, 1, Integer::sum);
            }
        }
        log.info("排队情况：{} | {}", queueKey, tasks.size());
    }
}
