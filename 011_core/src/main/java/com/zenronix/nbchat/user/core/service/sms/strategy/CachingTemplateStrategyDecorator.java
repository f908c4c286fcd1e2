/*
 * Wraps another strategy and stores its single-argument results in a ConcurrentHashMap keyed
 * "areaCode:templateCode", for example "852:X" over a strategy for 852.
 */
package com.zenronix.nbchat.user.core.service.sms.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存模板策略装饰器
 * 为模板策略添加缓存功能
 */
public class CachingTemplateStrategyDecorator extends TemplateStrategyDecorator {

    private static final Logger log = LoggerFactory.getLogger(CachingTemplateStrategyDecorator.class);

    // 模板ID缓存，"区号:模板代码" -> 模板ID
    private final Map<String, String> cache = new ConcurrentHashMap<>();

    /**
     * 构造函数
     *
     * @param decoratedStrategy 被装饰的模板策略
     */
    public CachingTemplateStrategyDecorator(TemplateStrategy decoratedStrategy) {
        super(decoratedStrategy);
    }

    @Override
    public String getTemplateId(String templateCode) {
        // 构建缓存键
        String cacheKey = getAreaCode() + ":" + templateCode;

        // 检查缓存
        if (cache.containsKey(cacheKey)) {
            String cachedTemplateId = cache.get(cacheKey);
            log.debug("使用缓存的模板ID: 区号={}, 模板代码={}, 模板ID={}",
                    getAreaCode(), templateCode, cachedTemplateId);
            return cachedTemplateId;
        }

        // 缓存未命中，从被装饰的策略获取模板ID
        String templateId = decoratedStrategy.getTemplateId(templateCode);

        // 缓存结果（ConcurrentHashMap 不接受 null 值）
        if (templateId != null) {
            // A null result is not stored, so the wrapped strategy is asked again on each later
            // call for that code.
            cache.put(cacheKey, templateId);
        }

        log.debug("缓存模板ID: 区号={}, 模板代码={}, 模板ID={}",
                getAreaCode(), templateCode, templateId);

        return templateId;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        cache.clear();
        log.debug("清除模板ID缓存");
    }
}
