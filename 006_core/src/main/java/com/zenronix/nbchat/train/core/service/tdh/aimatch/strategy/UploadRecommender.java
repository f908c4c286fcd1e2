/*
 * Supplies the upload PPT type to the shared recommender base. It feeds the base only the user's
 * creation content and explains the outcome with a reason string chosen by which of the template,
 * avatar and audio results came back non-null.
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
 * 上传PPT推荐器
 */
@Component
public class UploadRecommender extends AbstractRecommender {
    
    private static final Logger log = LoggerFactory.getLogger(UploadRecommender.class);

    @Override
    protected String getRecommenderType() {
        return PptTypeEnum.UPLOAD.getDescription();
    }

    @Override
    protected PptTypeEnum getSupportedPptType() {
        return PptTypeEnum.UPLOAD;
    }

    @Override
    protected StringBuilder buildPptContent(PptContext context) {
        // Blank creation content yields an empty builder rather than null, so callers always get
        // an object to append to.
        StringBuilder pptInfoBuilder = new StringBuilder();
        if (StringUtils.isNotBlank(context.getCreationContent())) {
            pptInfoBuilder.append(context.getCreationContent());
        }
        return pptInfoBuilder;
    }

    /**
     * The branches run from all three results down to none, so each of the eight null/non-null
     * combinations maps to exactly one string. For example, a null template with avatar and audio
     * present reaches the fourth branch.
     */
    @Override
    protected String buildReason(JSONObject templateResult, JSONObject avatarResult, JSONObject audioResult) {
        // 构建上传PPT特定的原因描述
        if (templateResult != null && avatarResult != null && audioResult != null) {
            return "基于用户上传PPT前10页内容的AI智能分析推荐（模板+数字人+背景音乐）";
        } else if (templateResult != null && avatarResult != null) {
            return "基于用户上传PPT前10页内容的AI推荐（模板+数字人）+ 默认背景音乐策略";
        } else if (templateResult != null && audioResult != null) {
            return "基于用户上传PPT前10页内容的AI推荐（模板+背景音乐）+ 默认数字人策略";
        } else if (avatarResult != null && audioResult != null) {
            return "默认模板策略 + 基于PPT内容的AI推荐（数字人+背景音乐）";
        } else if (templateResult != null) {
            return "基于用户上传PPT前10页内容的AI模板推荐 + 默认数字人和背景音乐策略";
        } else if (avatarResult != null) {
            return "默认模板和背景音乐策略 + 基于PPT内容的AI数字人推荐";
        } else if (audioResult != null) {
            return "默认模板和数字人策略 + 基于PPT内容的AI背景音乐推荐";
        } else {
            return "基于用户上传PPT类型的默认推荐策略";
        }
    }
}
