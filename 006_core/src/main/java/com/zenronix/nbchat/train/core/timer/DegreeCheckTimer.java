/*
 * Once a day, marks training certificates as expired when their issue date plus the validity
 * period in months has passed, and only when degree-timer-enable is "true". A Redis lock under a
 * fixed key keeps concurrent instances from running the check together. It loads every certificate
 * with status "1", computes each expiry day and writes status "2" back for those past it.
 */
package com.zenronix.nbchat.train.core.timer;

import com.zenronix.nbchat.train.mapper.NbchatTrainTaskDegreeMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDegree;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 定时检查证书有效期是否已到
 */
@ConditionalOnProperty(value = "nbchat-train.config.degree-timer-enable", havingValue = "true")
@EnableScheduling
@Component
public class DegreeCheckTimer {

    private static final Logger log = LoggerFactory.getLogger(DegreeCheckTimer.class);

    @Resource
    NbchatTrainTaskDegreeMapper nbchatTrainTaskDegreeMapper;

    private final RedisHelper redisHelper;

    /**
     * Lock key shared by all instances, so only the holder runs the daily check.
     */
    private static final String NBCHAT_TRAIN_DEGREE_CHECK_LOCK_KEY = "nbchat-train:lock:degree-check";

    public DegreeCheckTimer(RedisHelper redisHelper) {
        this.redisHelper = redisHelper;
    }


    /**
     * Spring cron fields are second, minute, hour and so on, so this fires daily at 01:00:00 in
     * the server's time zone.
     */
    @Scheduled(cron = "0 0 1 * * ?")
    public void run() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(NBCHAT_TRAIN_DEGREE_CHECK_LOCK_KEY).requestId(IdWorker.nextAutoIdStr()).build();
        boolean locked = redisHelper.lock(redisLockEntity, 10, 5 * 60);
        try {
            if (locked) {
                // 查询有效状态的证书
                NbchatTrainTaskDegree po = new NbchatTrainTaskDegree();
                // Status "1" marks valid certificates; expired ones get "2" below, so they are not
                // loaded again.
                po.setStatus("1");
                List<NbchatTrainTaskDegree> nbchatTrainTaskDegreeList = nbchatTrainTaskDegreeMapper.selectAll(po);
                if (CollectionUtils.isEmpty(nbchatTrainTaskDegreeList)) {
                    // Returning inside the try still runs the finally block, so the lock is
                    // released.
                    return;
                }
                log.info("证书有效期检查: size = {}", nbchatTrainTaskDegreeList.size());
                for (NbchatTrainTaskDegree nbchatTrainTaskDegree : nbchatTrainTaskDegreeList) {
                    // The stored date is converted with the system default zone, so the expiry day
                    // follows the server's calendar date.
                    LocalDate issueDate = nbchatTrainTaskDegree.getIssueDate().toInstant()
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate();
                    // 加上有效期月数 validity_period
                    issueDate = issueDate.plusMonths(nbchatTrainTaskDegree.getValidityPeriod());
                    // An issue on the 15th with validity 12 gives the 15th of the same month a
                    // year later; on that day isBefore is false and the certificate stays valid,
                    // and it turns "2" from the 16th.
                    if (issueDate.isBefore(LocalDate.now())) {
                        // 过期
                        nbchatTrainTaskDegree.setStatus("2");
                        // 修改数据库
                        nbchatTrainTaskDegreeMapper.update(nbchatTrainTaskDegree);
                    }
                }
            }
        } catch (Exception e) {
            // A null issue date or validity period throws, which ends the loop for the remaining
            // rows; they are checked again on the next daily run.
            log.error("证书有效期检查-异常: ", e);
        } finally {
            if (locked) {
                redisHelper.unlock(redisLockEntity);
            }
        }
    }

}
