/*
 * Every hour, refreshes the access tokens of each AppService. It runs only when the timer flag is
 * on and this caller wins a Redis lock, which is released in finally.
 */
package com.zenronix.nbchat.train.report.timer;

import com.zenronix.nbchat.train.report.promotion.AppService;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 定时任务
 * </p>
 */
@Component
@EnableScheduling
public class TrainPromotionTokenTimer {

	private static final Logger log = LoggerFactory.getLogger(TrainPromotionTokenTimer.class);
	private static final String NBCHAT_TRAIN_REFRESH_TOKEN_LOCK = "NBCHAT_TRAIN_REFRESH_TOKEN_LOCK";

	@Value("${nbchat-train.config.rp.search.timer-enable:true}")
	private boolean timeEnable;
	@Resource
	private RedisHelper redisHelper;
	@Resource
	private List<AppService> appServices;

	/**
	 * Fires at minute 0 of every hour.
	 */
	@Scheduled(cron = "0 0 0/1 * * ?")
	public void run() {

		if (!timeEnable) return;

		RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(NBCHAT_TRAIN_REFRESH_TOKEN_LOCK)
				.requestId(IdWorker.nextAutoIdStr()).build();
		boolean locked = redisHelper.lock(redisLockEntity);
		if (locked) {
			try {
				// Services are refreshed in list order; an exception from one skips the services
				// after it until the next hourly run.
				appServices.forEach(AppService::refreshAllTokens);
			} catch (Exception e) {
				log.error("推广相关三方accessToken刷新,执行异常:", e);
			} finally {
				redisHelper.unlockLua(redisLockEntity);
			}
		}
	}

}
