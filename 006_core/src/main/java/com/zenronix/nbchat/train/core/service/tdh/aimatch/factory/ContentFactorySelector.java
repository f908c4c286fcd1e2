/*
 * Maps each PptTypeEnum to one of the ContentFactory beans Spring injects, building the map once
 * after injection, and then hands out the factory for a PPT type. When a type has no entry, it
 * falls back to the UPLOAD factory.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.factory;

import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 内容工厂选择器
 * 通过PPT类型选择对应的工厂
 */
@Component
public class ContentFactorySelector {

    private static final Logger log = LoggerFactory.getLogger(ContentFactorySelector.class);

    @Resource
    private List<ContentFactory> contentFactories;

    /**
     * Filled only in init. If two factories report the same type, the one put later replaces the
     * earlier one.
     */
    private Map<PptTypeEnum, ContentFactory> factoryMap = new HashMap<>();

    /**
     * 初始化工厂映射
     */
    @PostConstruct
    public void init() {
        for (ContentFactory factory : contentFactories) {
            factoryMap.put(factory.getSupportedPptType(), factory);
            log.info("注册内容工厂: {} -> {}", factory.getSupportedPptType(), factory.getClass().getSimpleName());
        }
    }

    /**
     * 根据PPT类型选择工厂
     * 
     * @param pptType PPT类型
     * @return 工厂实例
     */
    public ContentFactory selectFactory(PptTypeEnum pptType) {
        ContentFactory factory = factoryMap.get(pptType);
        // A null pptType also reaches this branch, because HashMap accepts a null key. If no
        // UPLOAD factory was registered, the method returns null.
        if (factory == null) {
            log.warn("未找到PPT类型 {} 对应的工厂，使用默认工厂", pptType);
            // 返回默认工厂（UPLOAD工厂）
            factory = factoryMap.get(PptTypeEnum.UPLOAD);
        }
        return factory;
    }
}
