/*
 * Ties the HTML PPT type to the injected HtmlRecommender, so ContentFactorySelector can find it
 * through getSupportedPptType and callers get the recommender from createRecommender.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.factory;

import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.HtmlRecommender;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.Recommender;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * HTML内容工厂
 */
@Component
public class HtmlFactory implements ContentFactory {

    @Resource
    private HtmlRecommender htmlRecommender;

    @Override
    public Recommender createRecommender() {
        // Returns the same injected bean on every call rather than building a new recommender,
        // despite the method name.
        return htmlRecommender;
    }

    @Override
    public PptTypeEnum getSupportedPptType() {
        return PptTypeEnum.HTML;
    }
}
