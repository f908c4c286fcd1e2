/*
 * Picks background music for a tenant and user from an AI result, using an AudioMatchStrategy that
 * supplies candidates, matching, id extraction and a random pick. Both public methods parse the AI
 * scene and style, or the given defaults, then query candidates and match on them. If that fails
 * and a scene is set, they query and match a second time; otherwise they fall back to one random
 * audio id. The single-id method returns the first hit or null, while the list method returns at
 * most three ids or an empty list. The class keeps no state between calls.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.core.config.TdhTemplateConfigProperties;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy.AudioMatchStrategy;
import com.zenronix.nbchat.train.mapper.po.TdhAudio;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 通用AI背景音乐匹配处理器
 * 支持AI推荐参数解析和多层查询逻辑
 */
public class CommonAudioMatchProcessor {

    private static final Logger log = LoggerFactory.getLogger(CommonAudioMatchProcessor.class);

    /**
     * These are keys read from the AI result. The style value may hold either a list or a
     * comma-separated string.
     */
    private static final String SCENE_KEY = "scene";
    private static final String STYLE_KEY = "style";

    /**
     * 通用AI背景音乐匹配方法
     * 
     * @param strategy         背景音乐匹配策略
     * @param tenantCode       租户编码
     * @param userId           用户ID
     * @param userVipFlag      用户VIP标识
     * @param aiResult         AI返回的结果
     * @param defaultScene     默认场景
     * @param defaultStyle     默认风格
     * @param configProperties 配置属性
     * @return 背景音乐ID，未找到返回null
     */
    public static String matchAudioWithAi(AudioMatchStrategy strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            JSONObject aiResult,
            String defaultScene,
            String defaultStyle,
            TdhTemplateConfigProperties configProperties) {
        // Any exception thrown in the try block is caught below and answered with the random
        // fallback instead of reaching the caller.
        try {
            // 1. 如果 AI 结果为空，直接启用备用策略
            if (aiResult == null) {
                log.info("背景音乐匹配-AI结果为空，直接启用随机背景音乐策略");
                List<String> fallbackIds = getFallbackAudioIds(strategy, tenantCode, userId, userVipFlag,
                        configProperties);
                return fallbackIds.isEmpty() ? null : fallbackIds.get(0);
            }

            // 2. 解析 AI 推荐的参数
            AudioMatchParams params = parseAiResultOrDefaults(
                    aiResult, defaultScene, defaultStyle);

            // 3. 如果两个参数都为空，直接启用备用策略
            boolean hasValidParams = StringUtils.isNotBlank(params.scene) ||
                    !CollectionUtils.isEmpty(params.styleList);

            // A non-blank default scene alone makes the parameters valid. So this fallback runs
            // only when neither the AI result nor the defaults give a scene or any style.
            if (!hasValidParams) {
                log.info("背景音乐匹配-无有效匹配参数，直接启用随机背景音乐策略");
                List<String> fallbackIds = getFallbackAudioIds(strategy, tenantCode, userId, userVipFlag,
                        configProperties);
                return fallbackIds.isEmpty() ? null : fallbackIds.get(0);
            }

            // 4. 优先同时匹配场景和风格
            List<TdhAudio> candidates = strategy.findCandidateAudios(tenantCode, userId, userVipFlag);
            // An empty or null candidate list, or a match that is not found, moves on to the scene
            // retry rather than going straight to the fallback.
            if (!CollectionUtils.isEmpty(candidates)) {
                Optional<TdhAudio> bestMatch = strategy.findBestMatch(candidates, params.scene, params.styleList);
                if (bestMatch.isPresent()) {
                    String result = strategy.extractAudioId(bestMatch.get());
                    log.info("背景音乐匹配-找到最佳匹配: {}, 场景: {}, 风格: {}, VIP状态: {}",
                            result, params.scene, params.styleList, userVipFlag);
                    return result;
                }
            }

            // 5. 如果按场景未找到，再次查询候选集合进行匹配
            if (StringUtils.isNotBlank(params.scene)) {
                // Reached only with a non-blank scene. It asks the strategy again with the same
                // tenant, user and VIP flag and matches with the same scene and styles, so any
                // different outcome depends on the strategy.
                log.info("背景音乐匹配-按场景未找到，尝试全局查询");
                candidates = strategy.findCandidateAudios(tenantCode, userId, userVipFlag);
                if (!CollectionUtils.isEmpty(candidates)) {
                    Optional<TdhAudio> bestMatch = strategy.findBestMatch(candidates, params.scene, params.styleList);
                    if (bestMatch.isPresent()) {
                        String result = strategy.extractAudioId(bestMatch.get());
                        log.info("背景音乐匹配-全局查询找到匹配: {}", result);
                        return result;
                    }
                }
            }

            // 6. 如果仍未找到，启用备用策略
            log.info("背景音乐匹配-未找到匹配背景音乐，启用备用策略");
            // Gives the random id, or null when the strategy returns none.
            List<String> fallbackIds = getFallbackAudioIds(strategy, tenantCode, userId, userVipFlag, configProperties);
            return fallbackIds.isEmpty() ? null : fallbackIds.get(0);

        } catch (Exception e) {
            log.error("背景音乐匹配-异常: {}", e.getMessage(), e);
            // This call runs outside the try, so an exception from getRandomAudioId here
            // propagates to the caller.
            List<String> fallbackIds = getFallbackAudioIds(strategy, tenantCode, userId, userVipFlag, configProperties);
            return fallbackIds.isEmpty() ? null : fallbackIds.get(0);
        }
    }

    /**
     * 通用AI背景音乐匹配方法（支持多个背景音乐ID列表）
     * 
     * @param strategy         背景音乐匹配策略
     * @param tenantCode       租户编码
     * @param userId           用户ID
     * @param userVipFlag      用户VIP标识
     * @param aiResult         AI返回的结果
     * @param defaultScene     默认场景
     * @param defaultStyle     默认风格
     * @param configProperties 配置属性
     * @return 背景音乐ID列表，未找到返回空列表
     */
    public static List<String> matchAudioIdsWithAi(AudioMatchStrategy strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            JSONObject aiResult,
            String defaultScene,
            String defaultStyle,
            TdhTemplateConfigProperties configProperties) {
        try {
            // 1. 如果 AI 结果为空，直接启用备用策略
            if (aiResult == null) {
                log.info("背景音乐匹配-AI结果为空，直接启用随机背景音乐策略");
                // The list variant passes the fallback list through unchanged: either one random
                // id or an empty immutable list.
                return getFallbackAudioIds(strategy, tenantCode, userId, userVipFlag, configProperties);
            }

            // 2. 解析 AI 推荐的参数
            AudioMatchParams params = parseAiResultOrDefaults(
                    aiResult, defaultScene, defaultStyle);

            // 3. 如果两个参数都为空，直接启用备用策略
            boolean hasValidParams = StringUtils.isNotBlank(params.scene) ||
                    !CollectionUtils.isEmpty(params.styleList);

            if (!hasValidParams) {
                log.info("背景音乐匹配-无有效匹配参数，直接启用随机背景音乐策略");
                return getFallbackAudioIds(strategy, tenantCode, userId, userVipFlag, configProperties);
            }

            // 4. 优先同时匹配场景和风格
            List<TdhAudio> candidates = strategy.findCandidateAudios(tenantCode, userId, userVipFlag);
            if (!CollectionUtils.isEmpty(candidates)) {
                // A null result from findBestMatchIds would throw on isEmpty and end in the catch
                // fallback.
                List<String> bestMatches = strategy.findBestMatchIds(candidates, params.scene, params.styleList);
                // One to three matches are returned as they are. For example, five matches take
                // the next branch, which returns the first three and logs a total of 5.
                if (!bestMatches.isEmpty() && bestMatches.size() <= 3) {
                    log.info("背景音乐匹配-找到最佳匹配列表: {}, 场景: {}, 风格: {}, VIP状态: {}",
                            bestMatches, params.scene, params.styleList, userVipFlag);
                    return bestMatches;
                } else if (!bestMatches.isEmpty()) {
                    // 如果匹配到的背景音乐超过3个，限制返回数量为3个
                    List<String> limitedMatches = bestMatches.subList(0, Math.min(3, bestMatches.size()));
                    log.info("背景音乐匹配-匹配背景音乐过多，限制返回数量: {}, 总匹配数: {}",
                            limitedMatches, bestMatches.size());
                    return limitedMatches;
                }
            }

            // 5. 如果按场景未找到，再次查询候选集合进行匹配
            if (StringUtils.isNotBlank(params.scene)) {
                log.info("背景音乐匹配-按场景未找到，尝试全局查询");
                // This is the same repeated query and match as in the single-id method, with the
                // same three-id cap applied to its result.
                candidates = strategy.findCandidateAudios(tenantCode, userId, userVipFlag);
                if (!CollectionUtils.isEmpty(candidates)) {
                    List<String> bestMatches = strategy.findBestMatchIds(candidates, params.scene, params.styleList);
                    if (!bestMatches.isEmpty() && bestMatches.size() <= 3) {
                        log.info("背景音乐匹配-全局查询找到匹配列表: {}", bestMatches);
                        return bestMatches;
                    } else if (!bestMatches.isEmpty()) {
                        // 如果匹配到的背景音乐超过3个，限制返回数量为3个
                        List<String> limitedMatches = bestMatches.subList(0, Math.min(3, bestMatches.size()));
                        log.info("背景音乐匹配-全局查询匹配背景音乐过多，限制返回数量: {}, 总匹配数: {}",
                                limitedMatches, bestMatches.size());
                        return limitedMatches;
                    }
                }
            }

            // 6. 如果仍未找到，启用备用策略
            log.info("背景音乐匹配-未找到匹配背景音乐，启用备用策略");
            // Runs when both match attempts return nothing, or when no scene was set for the
            // retry.
            return getFallbackAudioIds(strategy, tenantCode, userId, userVipFlag, configProperties);

        } catch (Exception e) {
            log.error("背景音乐匹配-异常: {}", e.getMessage(), e);
            return getFallbackAudioIds(strategy, tenantCode, userId, userVipFlag, configProperties);
        }
    }

    /**
     * 解析AI结果或使用默认值
     */
    private static AudioMatchParams parseAiResultOrDefaults(JSONObject aiResult,
            String defaultScene,
            String defaultStyle) {
        // scene starts at defaultScene and is replaced only by a non-blank AI scene. styleList
        // stays null unless a style is found.
        AudioMatchParams params = new AudioMatchParams();

        // 设置默认值
        params.scene = defaultScene;

        if (aiResult != null) {
            // 解析 scene
            String aiScene = aiResult.getString(SCENE_KEY);
            if (StringUtils.isNotBlank(aiScene)) {
                params.scene = aiScene;
            }

            // 解析 style
            if (StringUtils.isNotBlank(aiResult.getString(STYLE_KEY))) {
                // Runs only when the style key's string form is non-blank. A List value is
                // converted element by element to strings, and a String is split on commas; any
                // other type leaves styleList null and does not use the default style.
                Object styleValue = aiResult.get(STYLE_KEY);
                if (styleValue instanceof List) {
                    params.styleList = aiResult.getJSONArray(STYLE_KEY).toJavaList(String.class);
                } else if (styleValue instanceof String) {
                    String styleStr = (String) styleValue;
                    if (StringUtils.isNotBlank(styleStr)) {
                        // split does not trim, so "calm, warm" gives "calm" and " warm".
                        // Arrays.asList returns a fixed-size list.
                        params.styleList = Arrays.asList(styleStr.split(","));
                    }
                }
            } else if (StringUtils.isNotBlank(defaultStyle)) {
                // The default style is used only when the AI style is missing or blank, and it is
                // split on commas the same way.
                params.styleList = Arrays.asList(defaultStyle.split(","));
            }
        } else if (StringUtils.isNotBlank(defaultStyle)) {
            // With no AI result at all, only the default scene and default style apply.
            params.styleList = Arrays.asList(defaultStyle.split(","));
        }

        return params;
    }

    /**
     * 获取备用背景音乐ID列表
     */
    private static List<String> getFallbackAudioIds(AudioMatchStrategy strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            TdhTemplateConfigProperties configProperties) {
        log.info("备用策略-使用随机背景音乐");
        // The strategy supplies one random id. The null check is needed because List.of rejects
        // null elements, and both possible results are immutable.
        String randomAudioId = strategy.getRandomAudioId(tenantCode, userId, userVipFlag);
        return randomAudioId != null ? List.of(randomAudioId) : List.of();
    }

    /**
     * 背景音乐匹配参数内部类
     */
    private static class AudioMatchParams {
        /**
         * May stay null when neither the AI result nor the default gives a scene.
         */
        String scene;
        /**
         * Null when no style was found. Callers test it with CollectionUtils.isEmpty, which treats
         * null as empty.
         */
        List<String> styleList;
    }
}
