package com.zenronix.nbchat.train.report.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The pool for RpSearchLogService and TrainPromotionRpSearchLogDayTimer.manuallyTimer (@Async is
 * enabled in the core module's AsyncConfig).
 */
@Configuration
public class SearchLogAsyncConfig {

    /**
     * 推广搜索词拉取：3个平台 × 2种推广类型同时查询，手动刷新本身也占一个线程等待它们，核心线程数按此留足，
     * 避免等待者占满线程。大模型分类按每100个词一个任务排队执行。
     */
    @Bean("searchLogTaskExecutor")
    public ThreadPoolTaskExecutor searchLogTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(8);
        executor.setMaxPoolSize(16);
        executor.setQueueCapacity(200);
        executor.setThreadNamePrefix("search-log-");
        return executor;
    }
}
