/*
 * Recommender for platform-type PPTs. Its prompt adds the scene, style and color lists to the
 * title and content. It overrides template matching to pass scene, style and color as comma-joined
 * strings, and music matching to pass scene and style. Avatar matching keeps the base behaviour.
 * The reason text is one of eight fixed messages, chosen by which AI results are non-null.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.PptContext;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 平台PPT类型推荐器
 * <p>
 * 支持智能匹配模块的AI推荐（模板+数字人+背景音乐）
 * 模板匹配不依赖后续数字人和音乐的AI结果
 * </p>
 */
@Component
public class PlatformRecommender extends AbstractRecommender {

    private static final Logger log = LoggerFactory.getLogger(PlatformRecommender.class);

    @Override
    protected String getRecommenderType() {
        // The enum description is used as the type name in the base class's log messages.
        return PptTypeEnum.PLATFORM.getDescription();
    }

    @Override
    protected PptTypeEnum getSupportedPptType() {
        return PptTypeEnum.PLATFORM;
    }

    @Override
    protected StringBuilder buildPptContent(PptContext context) {
        // The builder may stay empty when every field is blank or empty, and the base class then
        // skips the content entry.
        StringBuilder pptInfoBuilder = new StringBuilder();

        // 平台PPT：标题、内容、场景、风格、颜色等通用字段
        if (StringUtils.isNotBlank(context.getTitleContent())) {
            pptInfoBuilder.append("PPT标题：")
                    .append(context.getTitleContent())
                    .append("\n");
        }

        if (StringUtils.isNotBlank(context.getCreationContent())) {
            pptInfoBuilder.append("PPT内容：")
                    .append(context.getCreationContent())
                    .append("\n");
        }

        // CollectionUtils.isEmpty treats null and empty lists alike. Appending a List uses its
        // toString, so a scene of a and b appears as "场景：[a, b]".
        if (!CollectionUtils.isEmpty(context.getScene())) {
            pptInfoBuilder.append("场景：").append(context.getScene()).append("\n");
        }

        if (!CollectionUtils.isEmpty(context.getStyle())) {
            pptInfoBuilder.append("风格：").append(context.getStyle()).append("\n");
        }

        if (!CollectionUtils.isEmpty(context.getColor())) {
            // Color is the last line and gets no newline, so the base trim has nothing to strip
            // when color is present.
            pptInfoBuilder.append("颜色：").append(context.getColor());
        }

        return pptInfoBuilder;
    }

    /**
     * Same branch order as the HTML recommender: all three results, then pairs, then singles, then
     * the default.
     */
    @Override
    protected String buildReason(
            JSONObject templateResult,
            JSONObject avatarResult,
            JSONObject audioResult) {
        // 平台PPT根据三个模块的AI结果组合描述
        if (templateResult != null && avatarResult != null && audioResult != null) {
            return "基于平台标准PPT模板的AI专业推荐，包含完整的标题、内容、场景、风格和色彩分析（模板+数字人+背景音乐）";
        } else if (templateResult != null && avatarResult != null) {
            return "基于平台PPT完整信息的AI推荐（模板+数字人）+ 默认背景音乐策略";
        } else if (templateResult != null && audioResult != null) {
            return "基于平台PPT完整信息的AI推荐（模板+背景音乐）+ 默认数字人策略";
        } else if (avatarResult != null && audioResult != null) {
            return "默认模板策略 + 基于平台PPT信息的AI推荐（数字人+背景音乐）";
        } else if (templateResult != null) {
            return "基于平台PPT完整信息的AI模板推荐 + 默认数字人和背景音乐策略";
        } else if (avatarResult != null) {
            return "默认模板和背景音乐策略 + 基于平台PPT信息的AI数字人推荐";
        } else if (audioResult != null) {
            return "默认模板和数字人策略 + 基于平台PPT信息的AI背景音乐推荐";
        } else {
            return "基于平台标准PPT类型的默认专业推荐策略";
        }
    }

    @Override
    protected java.util.List<String> executeTemplateMatching(PptContext context, JSONObject templateAiResult) {
        // Each list is joined with commas, and an empty or null list becomes null, which matches
        // what the base default passes for that argument.
        return matchTemplateIdsWithAi(
                context,
                templateAiResult,
                listToString(context.getScene()),
                listToString(context.getStyle()),
                listToString(context.getColor())
        );
    }

    @Override
    protected String executeAudioMatching(PptContext context, JSONObject audioAiResult) {
        // Music matching gets scene and style but not color.
        return matchAudioWithAi(
                context,
                audioAiResult,
                listToString(context.getScene()),
                listToString(context.getStyle())
        );
    }

    /**
     * 将List<String>转换为逗号分隔的String
     */
    private String listToString(java.util.List<String> list) {
        // Returns null for a null or empty list. Otherwise it returns a comma join with no spaces,
        // for example a and b give "a,b".
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return String.join(",", list);
    }
}
