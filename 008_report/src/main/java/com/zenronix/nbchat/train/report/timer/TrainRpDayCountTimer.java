/*
 * Nightly job that asks the day-item API to compute report statistics for each configured item
 * code over one shared time window. The bean exists only when
 * nbchat-train.config.rp-config.timer-enable is "true", and the cron is configurable with a
 * default of 02:00 daily. A Redis lock lets only one caller run it at a time, and finally always
 * releases the lock.
 */
package com.zenronix.nbchat.train.report.timer;

import com.zenronix.nbchat.train.api.bo.report.CountRpDayItemRequest;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpDayItemApi;
import com.zenronix.nbchat.train.report.config.NbchatTrainRpConfigProperties;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 定时任务
 * </p>
 */
@ConditionalOnProperty(value = "nbchat-train.config.rp-config.timer-enable", havingValue = "true")
@EnableScheduling
@Component
public class TrainRpDayCountTimer {

	private static final Logger log = LoggerFactory.getLogger(TrainRpDayCountTimer.class);
	private static final String NBCHAT_TRAIN_RP_TIMER_LOCK_KEY = "NBCHAT_TRAIN_RP_TIMER_LOCK";
	private final RedisHelper redisHelper;
	private final NbchatTrainRpConfigProperties nbchatTrainRpConfigProperties;
	private final NbcahtTrainRpDayItemApi nbcahtTrainRpDayItemApi;

	public TrainRpDayCountTimer(RedisHelper redisHelper, NbchatTrainRpConfigProperties nbchatTrainRpConfigProperties, NbcahtTrainRpDayItemApi nbcahtTrainRpDayItemApi) {
		this.redisHelper = redisHelper;
		this.nbchatTrainRpConfigProperties = nbchatTrainRpConfigProperties;
		this.nbcahtTrainRpDayItemApi = nbcahtTrainRpDayItemApi;
	}

	/**
	 * 定时任务
	 */
	@Scheduled(cron = "${nbchat-train.config.rp-config.timer-cron:0 0 2 * * ?}")
	public void countDayItems() {
		// A fresh request id per run ties the lock to this run for unlockLua.
		RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(NBCHAT_TRAIN_RP_TIMER_LOCK_KEY)
				.requestId(IdWorker.nextAutoIdStr()).build();
		boolean locked = redisHelper.lock(redisLockEntity);
		if (locked) {
			try {
				log.info("报表统计任务,开始执行:{}", redisLockEntity);

				// The window starts at 00:00:00 of the date DateAddDayOfYear(-1) returns and ends
				// at getStartTimeOfDay; it is computed once, so every item code gets the same
				// bounds.
				Date start = DateTimeUtil.createTime(DateTimeUtil.DateAddDayOfYear(-1), 0, 0, 0);
				Date end = DateTimeUtil.getStartTimeOfDay();
				long startTime = System.currentTimeMillis();
				// Item codes are sent one after another; an exception on one skips the rest and is
				// only logged.
				for (String itemCode : nbchatTrainRpConfigProperties.getItemCodes()) {
					CountRpDayItemRequest request = CountRpDayItemRequest.builder()
							.itemCode(itemCode)
							.startTime(start)
							.endTime(end)
							.build();
					// The Rsp is only logged; a failed response does not stop the loop.
					Rsp rsp = nbcahtTrainRpDayItemApi.countRpDayItem(request);
					log.info("报表统计任务,指标统计:{}|{}", request, rsp);
				}
				// The elapsed time covers only the item-code loop, not acquiring the lock.
				long endTime = System.currentTimeMillis();
				log.info("报表统计任务,执行完成:{} ms", endTime - startTime);
			} catch (Exception e) {
				log.error("报表统计任务,执行异常:", e);
			} finally {
				redisHelper.unlockLua(redisLockEntity);
			}
		}
	}

}
