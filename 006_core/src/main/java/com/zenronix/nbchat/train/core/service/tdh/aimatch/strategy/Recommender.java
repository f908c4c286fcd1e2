package com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy;

import com.zenronix.nbchat.train.core.service.tdh.aimatch.MatchResult;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.PptContext;

/**
 * @description PPT智能推荐器接口
 * 定义PPT推荐的标准契约，支持不同类型PPT的推荐实现
 */
public interface Recommender {
    
    /**
     * 执行PPT推荐
     * @param context PPT上下文数据
     * @return 推荐结果
     */
    MatchResult recommend(PptContext context);

}
