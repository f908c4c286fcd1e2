/*
 * Pulls search-promotion report rows from every AppService and stores them, at a daily run, from a
 * retry sweep and through manual refresh calls. The fetch paths build one Future per service and
 * promotion type pair and wait on all of them. They then hand the rows to saveRpSearchLog, which
 * first labels each distinct search term through batched, retried lookups. It then sets one
 * majority label per keyword and finally deletes and inserts the rows through the mapper. Each
 * scheduled entry point runs only while holding its own Redis lock, which it releases in finally.
 */
package com.zenronix.nbchat.train.report.timer;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.mapper.RpSearchLogMapper;
import com.zenronix.nbchat.train.mapper.po.RpSearchLog;
import com.zenronix.nbchat.train.mapper.po.RpSearchLogStatistics;
import com.zenronix.nbchat.train.report.bo.SearchManuallyTimerBO;
import com.zenronix.nbchat.train.report.promotion.AppService;
import com.zenronix.nbchat.train.report.promotion.bo.AppServiceEnum;
import com.zenronix.nbchat.train.report.promotion.bo.PromotionTypeEnum;
import com.zenronix.nbchat.train.report.service.impl.RpSearchLogService;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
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
public class TrainPromotionRpSearchLogDayTimer {

	private static final Logger log = LoggerFactory.getLogger(TrainPromotionRpSearchLogDayTimer.class);

	/**
	 * Caps the rounds in doSearchIdentifyClassify: calls with retry 0 through 5 do work, so at
	 * most six rounds run, and the call that arrives with 6 gives up and returns false.
	 */
	private static final int retryNum = 5 ;

	/**
	 * The daily pull and the retry sweep use different lock keys, so holding one never blocks the
	 * other.
	 */
	private static final String NBCHAT_TRAIN_SEARCH_SAVE_LOCK = "NBCHAT_TRAIN_SEARCH_SAVE_LOCK";

	private static final String NBCHAT_TRAIN_SEARCH_SAVE_FOR_FAILED_DATA_RETRY_LOCK = "NBCHAT_TRAIN_SEARCH_SAVE_FOR_FAILED_DATA_RETRY_LOCK";

	/**
	 * When false, both scheduled methods return at once; manuallyTimer does not read this flag.
	 */
	@Value("${nbchat-train.config.rp.search.timer-enable:true}")
	private boolean timeEnable;
	@Resource
	private RedisHelper redisHelper;
	@Resource
	private List<AppService> appServices;
	@Resource
	private RpSearchLogMapper rpSearchLogMapper;
	@Resource
	private RpSearchLogService rpSearchLogService;

	/**
	 * Runs daily at 08:40:00 and fetches each service's default data for every promotion type that
	 * service declares.
	 */
	@Scheduled(cron = "0 40 8 * * ?")
	public void run() {
		if (!timeEnable) return;

		RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(NBCHAT_TRAIN_SEARCH_SAVE_LOCK)
				.requestId(IdWorker.nextAutoIdStr()).build();
		// Only the caller that wins the Redis lock does the work; any other caller skips this run
		// without logging.
		boolean locked = redisHelper.lock(redisLockEntity);
		if (locked) {
			try {
				// Concatenating the per-service streams and calling toList collects the Future of
				// every service and type pair before the first one is awaited.
				List<Future<List<RpSearchLog>>> futures = appServices.stream().map(appService -> {
					List<PromotionTypeEnum> promotionTypes = appService.getPromotionType();
					return promotionTypes.stream().map(promotionType -> rpSearchLogService.findRpSearchLog(appService, promotionType));
				}).reduce(Stream.empty(), Stream::concat).toList();
				List<RpSearchLog> rpSearchLogs = new ArrayList<>();
				for (Future<List<RpSearchLog>> future : futures) {
					// get blocks in list order; a single failed Future jumps to the catch, so
					// nothing from this run is saved.
					rpSearchLogs.addAll(future.get());
				}
				if (CollectionUtils.isNotEmpty(rpSearchLogs)) {
					saveRpSearchLog(rpSearchLogs);
				}
			} catch (Exception e) {
				log.error("调用API获取推广报表数据,执行异常:", e);
			} finally {
				// Runs in finally, so an exception or an empty result still releases the lock.
				redisHelper.unlockLua(redisLockEntity);
			}
		}
	}

	/**
	 * Runs every 10 minutes from 09:00 to 10:50 and refetches any day whose statistics row has a
	 * null engine column.
	 */
	@Scheduled(cron = "0 0/10 9-10 * * ?")
	public void runForFailedDataRetry() {
		if (!timeEnable) return;

		RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(NBCHAT_TRAIN_SEARCH_SAVE_FOR_FAILED_DATA_RETRY_LOCK)
				.requestId(IdWorker.nextAutoIdStr()).build();
		boolean locked = redisHelper.lock(redisLockEntity);
		if (locked) {
			try {
				List<RpSearchLogStatistics> statistics = rpSearchLogMapper.selectStatisticsByDaily();
				log.info("推广报表数据获取失败重试定时任务-开始:{}", JSON.toJSONString(statistics));
				if (CollectionUtils.isEmpty(statistics)) {
					// A return inside try still runs the finally block, so the lock is released.
					return;
				}
				statistics.forEach(o -> {
					// Each null column triggers a refresh for that engine and the row's day; a row
					// with all three null makes three calls.
					if (o.getPcBaidu() == null) {
						SearchManuallyTimerBO param = new SearchManuallyTimerBO();
						param.setAppServiceEnum(AppServiceEnum.BAIDU);
						param.setDayData(o.getDayData());
						manuallyTimer(param);
					}
					if (o.getPc360() == null) {
						SearchManuallyTimerBO param = new SearchManuallyTimerBO();
						param.setAppServiceEnum(AppServiceEnum.E360);
						param.setDayData(o.getDayData());
						manuallyTimer(param);
					}
					if (o.getPcBing() == null) {
						SearchManuallyTimerBO param = new SearchManuallyTimerBO();
						param.setAppServiceEnum(AppServiceEnum.BING);
						param.setDayData(o.getDayData());
						manuallyTimer(param);
					}
				});
			} catch (Exception e) {
				log.error("推广报表数据获取失败重试定时任务,执行异常:", e);
			} finally {
				redisHelper.unlockLua(redisLockEntity);
			}
		}
	}

	/**
	 * 手动刷新
	 */
	@Async("searchLogTaskExecutor")
	public void manuallyTimer(SearchManuallyTimerBO param) {
		// A non-blank string code takes precedence over the enum field; a null result leaves every
		// service selected by the filter below.
		AppServiceEnum appServiceEnum;
		if (StringUtils.isNotBlank(param.getAppServiceType())) {
			appServiceEnum = AppServiceEnum.getEnumByCode(param.getAppServiceType());
		} else {
			appServiceEnum = param.getAppServiceEnum();
		}
		PromotionTypeEnum promotionTypeEnum;
		// Same precedence as above; a null result means each chosen service fetches all of its own
		// promotion types.
		if (StringUtils.isNotBlank(param.getPromotionType())) {
			promotionTypeEnum = PromotionTypeEnum.getEnumByType(param.getPromotionType());
		} else {
			promotionTypeEnum = param.getPromotionTypeEnum();
		}
		List<Future<List<RpSearchLog>>> futures = appServices.stream()
				.filter(o -> appServiceEnum == null || o.getAppType().equals(appServiceEnum.getCode()))
				.map(appService -> {
					List<PromotionTypeEnum> promotionTypes = appService.getPromotionType();
					// The requested type narrows the list only if this service declares it;
					// otherwise all of the service's types are fetched.
					if (promotionTypeEnum != null && promotionTypes.contains(promotionTypeEnum)) {
						promotionTypes = List.of(promotionTypeEnum);
					}
					// Date precedence: a single dayData comes first, then a start and end pair
					// only when both are set, and otherwise the service's default range.
					if (param.getDayData() != null) {
						return promotionTypes.stream().map(promotionType -> rpSearchLogService.findRpSearchLog(appService, param.getDayData(), promotionType));
					} else if (param.getStartDate() != null && param.getEndDate() != null) {
						return promotionTypes.stream().map(promotionType -> rpSearchLogService.findRpSearchLog(appService, param.getStartDate(), param.getEndDate(), promotionType));
					} else {
						return promotionTypes.stream().map(promotionType -> rpSearchLogService.findRpSearchLog(appService, promotionType));
					}
				})
				.reduce(Stream.empty(), Stream::concat).toList();
		List<RpSearchLog> rpSearchLogs = new ArrayList<>();
		try {
			for (Future<List<RpSearchLog>> future : futures) {
				rpSearchLogs.addAll(future.get());
			}
		} catch (ExecutionException | InterruptedException e) {
			// Any failed fetch abandons the whole refresh and discards results already gathered.
			log.error("手动刷新，异步获取三方推广数据失败", e);
			return;
		}
		if (CollectionUtils.isNotEmpty(rpSearchLogs)) {
			saveRpSearchLog(rpSearchLogs);
		}
	}

	private void saveRpSearchLog(List<RpSearchLog> rpSearchLogs) {
		// Every term must receive a label; otherwise nothing is deleted or inserted.
		if (!searchIdentifyClassifyByTerm(rpSearchLogs)) {
			return;
		}
		List<RpSearchLog> deleteQueryList = new ArrayList<>();
		rpSearchLogs.stream().collect(Collectors.groupingBy(RpSearchLog::getDayData)).forEach((dayData, rpSearchLogList) -> {
			// Keywords are grouped over the full list, not only this day's logs, so a keyword gets
			// one label across all days.
			rpSearchLogs.stream().collect(Collectors.groupingBy(RpSearchLog::getKeyword)).forEach((keyword, searchLogs) -> {
				// Majority vote that ignores 其他 and 其它. For example, labels A, A, B, 其他 give A,
				// and a keyword whose labels are all 其他 or 其它 gets 其它.
				String identifyClassify = searchLogs.stream().filter(rpSearchLog -> !List.of("其他", "其它").contains(rpSearchLog.getIdentifyClassify()))
						.collect(Collectors.groupingBy(RpSearchLog::getIdentifyClassify, Collectors.counting()))
						.entrySet().stream().max(Map.Entry.comparingByValue())
						.map(Map.Entry::getKey).orElse("其它");
				searchLogs.forEach(rpSearchLog -> rpSearchLog.setIdentifyClassify(identifyClassify));
			});
			// Adds one delete criterion per distinct source on this day, holding only sources and
			// dayData.
			rpSearchLogList.stream().map(RpSearchLog::getSources).distinct().forEach(sources -> {
				RpSearchLog rpSearchLog = new RpSearchLog();
				rpSearchLog.setSources(sources);
				rpSearchLog.setDayData(dayData);
				deleteQueryList.add(rpSearchLog);
			});
		});
		// The delete criteria cover every day and source in the batch and run before the insert of
		// the relabelled rows.
		rpSearchLogMapper.batchDelete(deleteQueryList);
		rpSearchLogMapper.batchInsert(rpSearchLogs);
	}

	private boolean searchIdentifyClassifyByTerm(List<RpSearchLog> rpSearchLogs) {
		// Keys have every space removed, so "a b" and "ab" share one entry; returned terms are
		// normalised the same way before matching.
		Map<String, List<RpSearchLog>> termMap = rpSearchLogs.stream()
				.collect(Collectors.groupingBy(rpSearchLog -> rpSearchLog.getTerm().replaceAll(" ", "")));
		return doSearchIdentifyClassify(termMap, 0);
	}

	private boolean doSearchIdentifyClassify(Map<String, List<RpSearchLog>> termMap, int retry) {
		// The post-increment tests the old value, so retry=5 passes and the recursive calls then
		// carry 6, which fails.
		if (retry++ > retryNum) {
			log.warn("重试了{}次还存在未获取到识别分类的搜索词", retryNum);
			return false;
		}
		log.info("存在未获取到识别分类的搜索词");
		// Keys are sent in batches of 100, with all requests submitted before any result is read;
		// each Future maps a label to its terms.
		List<Future<Map<String, List<String>>>> futures = partitionCollection(termMap.keySet())
				.map(rpSearchLogService::searchIdentifyClassify).toList();
		for (Future<Map<String, List<String>>> future : futures) {
			Map<String, List<String>> identifyClassifyMap;
			try {
				identifyClassifyMap = future.get();
			} catch (ExecutionException | InterruptedException e) {
				log.error("异步获取识别分类失败", e);
				// A failed batch starts a new round on the terms still unmatched and uses one
				// retry; later batches of this round are not read.
				return doSearchIdentifyClassify(termMap, retry);
			}
			// A null or empty result just leaves its terms in termMap for the next round.
			if (!MapUtils.isNotEmpty(identifyClassifyMap)) {
				continue;
			}
			// A matched term is removed from termMap and all its logs get the label; terms already
			// removed or never present are skipped.
			identifyClassifyMap.forEach((identifyClassify, terms) -> terms.stream().map(term -> term.replaceAll(" ", ""))
					.filter(termMap::containsKey)
					.forEach(term -> termMap.remove(term)
							.forEach(rpSearchLog -> rpSearchLog.setIdentifyClassify(identifyClassify))));
		}
		// Succeeds once every term is matched; otherwise it recurses on the leftovers until the
		// retry limit returns false.
		return MapUtils.isEmpty(termMap) || doSearchIdentifyClassify(termMap, retry);
	}

	/**
	 * Cuts the collection into lists of 100 in iteration order: 250 keys give 100, 100 and 50, and
	 * an empty collection gives an empty stream.
	 */
	private static <T> Stream<List<T>> partitionCollection(Collection<T> collections) {
		List<List<T>> partitions = new ArrayList<>();
		List<T> partition = new ArrayList<>();
		for (T item : collections) {
			partition.add(item);
			if (partition.size() == 100) {
				partitions.add(partition);
				partition = new ArrayList<>();
			}
		}
		if (!partition.isEmpty()) {
			partitions.add(partition);
		}
		return partitions.stream();
	}
}
