/*
 * Runs a two-stage batch video analysis over pending creation tasks, coordinated through Redis.
 * run() takes a Redis lock, gathers pending tasks, submits them as a batch analysis job and adds
 * the returned job ID to a Redis set. runReport(), scheduled every ten minutes during hours 1 to
 * 8, takes a separate lock, fetches reports for the IDs in that set, stores completed outputs and
 * removes finished IDs. The set links the two stages, so a submitted job ID stays pending until
 * its report reaches a terminal status.
 */
package com.zenronix.nbchat.train.core.timer;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.core.bo.BatchJobReportBO;
import com.zenronix.nbchat.train.core.service.impl.tdh.TdhAnalysisService;
import com.zenronix.nbchat.train.mapper.TdhCreationTaskMapper;
import com.zenronix.nbchat.train.mapper.po.TdhAnalysisDTO;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.volcengine.tos.model.object.UploadedPartV2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskRejectedException;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 视频分析定时任务
 */
@Component
@EnableScheduling
public class AiTrainVideoAnalysisTimer {

    private static final Logger log = LoggerFactory.getLogger(AiTrainVideoAnalysisTimer.class);

    /**
     * Set of submitted batch job IDs still awaiting a final report; written by videoAnalysis and
     * drained by videoAnalysisReport.
     */
    private static final String REDIS_KEY_FOR_VIDEO_ANALYSIS = "nbchat-train:video-analysis:batch-job-id";
    private static final String NBCHAT_TRAIN_VIDEO_ANALYSIS_LOCK_KEY = "nbchat-train:lock:video-analysis";
    private static final String NBCHAT_TRAIN_VIDEO_ANALYSIS_REPORT_LOCK_KEY = "nbchat-train:lock:video-analysis-report";

    /**
     * Page size for the multipart path, defaulting to 1000 rows per uploaded part.
     */
    @Value("${nbchat-train.config.video-analysis.limit:1000}")
    private int tdhVideoAnalysisLimit;

    @Resource
    private RedisHelper redisHelper;
    @Resource
    private TdhAnalysisService tdhAnalysisService;
    @Resource
    private TdhCreationTaskMapper tdhCreationTaskMapper;

    public void run() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder()
                .lockKey(NBCHAT_TRAIN_VIDEO_ANALYSIS_LOCK_KEY)
                .requestId(IdWorker.nextAutoIdStr())
                .build();
        // Only a run that acquires the lock does the work and releases the lock in finally; a run
        // that fails to acquire it skips the analysis but still logs both messages.
        boolean locked =  redisHelper.lock(redisLockEntity, 10, 1200);
        try {
            log.info("视频分析任务,开始执行:{}-{}", redisLockEntity, locked);
            if (locked) {
                videoAnalysis();
            }
            log.info("视频分析任务,执行完成:{}", redisLockEntity);
        } catch (TaskRejectedException e) {
            log.warn("视频分析任务,执行异常，线程池已满:{}", redisLockEntity);
        } catch (Exception e) {
            log.error("视频分析任务,执行异常:{}", redisLockEntity, e);
        } finally {
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }

    private void videoAnalysis() {
        // The date is formatted as yyyyMMdd, so every run on the same day derives the same input
        // object key.
        String dateStr = DateTimeUtil.getTimeShortString(new Date(), "yyyyMMdd");
        String inputObjectKey = tdhAnalysisService.getInputObjectKey(dateStr);
        int count = tdhCreationTaskMapper.countTdhForAnalysis();
        // Fewer than 1500 pending rows are loaded in one query and submitted directly; otherwise
        // the rows are paged into a multipart upload to object storage.
        if (count < 1500) {
            List<TdhAnalysisDTO> tdhAnalysisList = tdhCreationTaskMapper.selectTdhForAnalysis();
            String batchJobId = tdhAnalysisService.analysisTdh(tdhAnalysisList);
            redisHelper.sSet(REDIS_KEY_FOR_VIDEO_ANALYSIS, batchJobId);
        } else {
            String uploadId = tdhAnalysisService.createMultipartUploadToTos(inputObjectKey);
            // A blank upload ID means no multipart upload was started, so nothing is submitted and
            // nothing needs aborting.
            if (StringUtils.isBlank(uploadId)) {
                return;
            }
            List<UploadedPartV2> parts = new ArrayList<>();
            int pageNum = 1;
            while (true) {
                log.info("视频分析任务,查询第 {} 页的需要做分析的视频任务", pageNum);
                // PageHelper pages the next mapper query on this thread and the rows are read
                // through the page, which is why the query's return value is ignored. pageNum is
                // post-incremented here, so later uses in this iteration see the next value.
                try (Page<TdhAnalysisDTO> page = PageHelper.startPage(pageNum++, tdhVideoAnalysisLimit)) {
                    tdhCreationTaskMapper.selectTdhForAnalysis();
                    // A total of zero means no pending rows at all, so the started upload is
                    // aborted rather than left open, and no job is submitted.
                    if (page.getTotal() == 0) {
                        log.info("视频分析任务,不存在需要分析的视频口播稿");
                        tdhAnalysisService.abortMultipartUploadToTos(inputObjectKey, uploadId);
                        return;
                    }
                    // An empty page with a non-zero total means paging has passed the last row,
                    // which ends the loop.
                    if (CollectionUtils.isEmpty(page.getResult())) {
                        log.info("视频分析任务,不再存在需要分析的视频口播稿");
                        break;
                    }
                    log.info("视频分析任务，数量：{}", page.getResult().size());
                    String eTag = tdhAnalysisService.uploadPartToTos(inputObjectKey, uploadId, pageNum, page.getResult());
                    // A part whose upload returned a blank ETag is left out of the completion
                    // list.
                    if (StringUtils.isNotBlank(eTag)) {
                        UploadedPartV2 part = UploadedPartV2.builder()
                                .partNumber(pageNum)
                                .etag(eTag)
                                .build();
                        parts.add(part);
                    }
                }
            }
            // 完成分片上传
            tdhAnalysisService.completeMultipartUploadToTos(inputObjectKey, uploadId, parts);
            // 提交视频分析任务
            String batchJobId = tdhAnalysisService.analysisTdh(inputObjectKey, dateStr);
            redisHelper.sSet(REDIS_KEY_FOR_VIDEO_ANALYSIS, batchJobId);
        }
    }

    @Scheduled(cron = "0 0/10 1-8 * * ?")
    public void runReport() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder()
                .lockKey(NBCHAT_TRAIN_VIDEO_ANALYSIS_REPORT_LOCK_KEY)
                .requestId(IdWorker.nextAutoIdStr())
                .build();
        boolean locked =  redisHelper.lock(redisLockEntity, 10, 600);
        try {
            log.info("视频分析任务,开始执行:{}-{}", redisLockEntity, locked);
            if (locked) {
                videoAnalysisReport();
            }
            log.info("视频分析任务,执行完成:{}", redisLockEntity);
        } catch (TaskRejectedException e) {
            log.warn("视频分析任务,执行异常，线程池已满:{}", redisLockEntity);
        } catch (Exception e) {
            log.error("视频分析任务,执行异常:{}", redisLockEntity, e);
        } finally {
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }

    private void videoAnalysisReport() {
        // No key means nothing has been submitted yet, or every job ID has already been cleared.
        if (!redisHelper.hasKey(REDIS_KEY_FOR_VIDEO_ANALYSIS)) {
            return;
        }
        Set<Object> batchJobIdList = redisHelper.sGet(REDIS_KEY_FOR_VIDEO_ANALYSIS);
        if (CollectionUtils.isEmpty(batchJobIdList)) {
            return;
        }
        // Set members are cast to String, and blank IDs are dropped before reports are queried.
        List<String> batchJobIds = batchJobIdList.stream()
                .map(o -> (String) o)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
        List<BatchJobReportBO> reports = tdhAnalysisService.analysisVideochatReports(batchJobIds);
        reports.forEach(o -> {
            switch (o.getStatus()) {
                // Completed has no break, so after its output is stored it falls through and its
                // ID is removed like the terminated and failed states. Any other status keeps the
                // ID in the set to be checked again on the next run.
                case "Completed" :
                    // 入库
                    tdhAnalysisService.videoAnalysisReport(o.getId(), o.getOutputObjectKey());
                case "Terminating" :
                case "Terminated" :
                case "Failed" :
                    // 从 Redis Set 中删除该任务ID
                    redisHelper.setRemove(REDIS_KEY_FOR_VIDEO_ANALYSIS, o.getId());
                default:
                    break;
            }
        });
    }

}
