/*
 * Ties the PLATFORM PPT type to the injected PlatformRecommender, so ContentFactorySelector can
 * find it through getSupportedPptType and callers get the recommender from createRecommender.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.factory;

import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.PlatformRecommender;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.Recommender;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 其他PPT平台工厂
 */
@Component
public class PlatformFactory implements ContentFactory {

    @Resource
    private PlatformRecommender platformRecommender;

    @Override
    public Recommender createRecommender() {
        // Returns the same injected bean on every call rather than building a new recommender,
        // despite the method name.
        return platformRecommender;
    }

    @Override
    public PptTypeEnum getSupportedPptType() {
        return PptTypeEnum.PLATFORM;
    }
}
