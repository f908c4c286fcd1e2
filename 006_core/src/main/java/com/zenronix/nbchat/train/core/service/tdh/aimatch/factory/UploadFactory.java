/*
 * Ties the UPLOAD PPT type to the injected UploadRecommender; ContentFactorySelector also returns
 * this factory for any type it has no entry for.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.factory;

import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.Recommender;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.UploadRecommender;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 上传PPT内容工厂
 */
@Component
public class UploadFactory implements ContentFactory {

    @Resource
    private UploadRecommender uploadRecommender;

    @Override
    public Recommender createRecommender() {
        // Returns the same injected bean on every call rather than building a new recommender.
        return uploadRecommender;
    }

    @Override
    public PptTypeEnum getSupportedPptType() {
        return PptTypeEnum.UPLOAD;
    }
}
