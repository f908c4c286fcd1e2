package com.zenronix.nbchat.train.core.service.tdh.aimatch.factory;

import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.Recommender;

/**
 * 内容处理工厂接口
 * 定义创建推荐策略和支持的PPT类型
 */
public interface ContentFactory {

    /**
     * 创建推荐策略
     * 
     * @return 推荐策略
     */
    Recommender createRecommender();

    /**
     * 获取支持的PPT类型
     * 
     * @return PPT类型枚举
     */
    PptTypeEnum getSupportedPptType();
}
