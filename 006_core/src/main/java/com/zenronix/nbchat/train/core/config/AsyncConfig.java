package com.zenronix.nbchat.train.core.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Turns on @Async for the train service and holds the pool named in TdhAnalysisService.
 * The report module adds its own pool (searchLogTaskExecutor) beside this one.
 */
@Configuration
@EnableAsync
public class AsyncConfig {

    /**
     * 视频分析结果入库：每个完成的批量推理任务一个异步任务，任务很少。队列有界，满时拒绝，
     * AiTrainVideoAnalysisTimer 捕获 TaskRejectedException（线程池已满），未处理的任务下次轮询再取。
     */
    @Bean("tdhAnalysisTaskExecutor")
    public ThreadPoolTaskExecutor tdhAnalysisTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(2);
        executor.setMaxPoolSize(4);
        executor.setQueueCapacity(20);
        executor.setThreadNamePrefix("tdh-analysis-");
        return executor;
    }
}
