/*
 * Recommender for HTML-type PPTs. The AI prompt carries only the title and creation content, and
 * template and music matching keep the base defaults with no scene or style filters. The reason
 * text is one of eight fixed messages, picked by which AI results are non-null. It is registered
 * as a Spring component.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.PptContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * HTML类型推荐器
 * <p>
 * 基于PPT标题和内容进行AI推荐（模板+数字人+背景音乐）
 * </p>
 */
@Component
public class HtmlRecommender extends AbstractRecommender {

    private static final Logger log = LoggerFactory.getLogger(HtmlRecommender.class);

    @Override
    protected String getRecommenderType() {
        // The enum description serves as the recommender type, which the base class uses in its
        // log messages.
        return PptTypeEnum.HTML.getDescription();
    }

    @Override
    protected PptTypeEnum getSupportedPptType() {
        return PptTypeEnum.HTML;
    }

    @Override
    protected StringBuilder buildPptContent(PptContext context) {
        // The builder may stay empty if both fields are blank; the base prompt builders then add
        // no content entry.
        StringBuilder pptInfoBuilder = new StringBuilder();

        // PPT标题 + 内容
        if (StringUtils.isNotBlank(context.getTitleContent())) {
            // Each part ends in a newline, which the base class trims from the final string.
            // Example: title A and content B give "PPT标题：A\nPPT内容：B".
            pptInfoBuilder.append("PPT标题：").append(context.getTitleContent()).append("\n");
        }

        if (StringUtils.isNotBlank(context.getCreationContent())) {
            pptInfoBuilder.append("PPT内容：").append(context.getCreationContent()).append("\n");
        }

        return pptInfoBuilder;
    }

    /**
     * The order of checks matters: all three first, then the pairs, then the singles. Example:
     * template and music results present but avatar null falls to the third branch.
     */
    @Override
    protected String buildReason(
            JSONObject templateResult,
            JSONObject avatarResult,
            JSONObject audioResult) {
        // HTML类型根据三个模块的AI结果组合描述
        if (templateResult != null && avatarResult != null && audioResult != null) {
            return "基于HTML PPT标题和前10页内容的AI互动式推荐（模板+数字人+背景音乐）";
        } else if (templateResult != null && avatarResult != null) {
            return "基于HTML PPT标题和内容的AI推荐（模板+数字人）+ 默认背景音乐策略";
        } else if (templateResult != null && audioResult != null) {
            return "基于HTML PPT标题和内容的AI推荐（模板+背景音乐）+ 默认数字人策略";
        } else if (avatarResult != null && audioResult != null) {
            return "默认模板策略 + 基于HTML PPT内容的AI推荐（数字人+背景音乐）";
        } else if (templateResult != null) {
            return "基于HTML PPT标题和内容的AI模板推荐 + 默认数字人和背景音乐策略";
        } else if (avatarResult != null) {
            return "默认模板和背景音乐策略 + 基于HTML PPT内容的AI数字人推荐";
        } else if (audioResult != null) {
            return "默认模板和数字人策略 + 基于HTML PPT内容的AI背景音乐推荐";
        } else {
            // Reached when no AI result is present, either because every module was off or because
            // every call returned null.
            return "基于HTML PPT类型的默认互动式推荐策略";
        }
    }
}
