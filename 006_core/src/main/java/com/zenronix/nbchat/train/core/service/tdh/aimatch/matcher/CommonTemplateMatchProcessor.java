/*
 * Picks template IDs from the style and color hints in an AI result, working through any
 * TemplateMatchStrategy so that one flow serves several template types. Each public entry parses
 * the AI JSON, using the caller's defaults where a value is missing. It then loads candidates,
 * scoped to a layout when the strategy is TdhTemplateMatchStrategy and a layout ID is given, and
 * asks the strategy to match. The list variant then ranks the matches into priority tiers, with
 * random order inside each tier. A null AI result, no usable hint, no match or an exception sends
 * the call to a fallback chain: a configured fixed template, then up to three layout templates by
 * priority, then one random template. The class keeps no state beyond its logger, so calls need no
 * ordering.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.core.config.TdhTemplateConfigProperties;
import com.zenronix.nbchat.train.mapper.po.TdhTemplate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 通用模板匹配处理器
 * 提供基于AI的模板匹配逻辑，支持不同类型模板的匹配
 */
public class CommonTemplateMatchProcessor {
    private static final Logger log = LoggerFactory.getLogger(CommonTemplateMatchProcessor.class);

    /**
     * These are the keys read from the AI JSON: scene is read as a string, while style and color
     * must hold values that getJSONArray can turn into string lists.
     */
    private static final String SCENE_KEY = "scene";
    private static final String STYLE_KEY = "style";
    private static final String COLOR_KEY = "color";

    /**
     * 使用AI结果匹配模板ID列表，支持多个结果
     * 
     * @param strategy 模板匹配策略
     * @param tenantCode 租户代码
     * @param userId 用户ID
     * @param userVipFlag 用户VIP标识
     * @param layoutId 布局ID
     * @param aiResult AI结果
     * @param defaultScene 默认场景
     * @param defaultStyle 默认风格
     * @param defaultColor 默认颜色
     * @param configProperties 配置属性
     * @param <T> 模板类型
     * @return 匹配到的模板ID列表
     */
    public static <T> List<String> matchTemplateIdsWithAi(
            TemplateMatchStrategy<T> strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            String layoutId,
            JSONObject aiResult,
            String defaultScene,
            String defaultStyle,
            String defaultColor,
            TdhTemplateConfigProperties configProperties) {
        
        // The method only returns without the fallback chain when the strategy produces matched
        // IDs. The fallback call inside the catch sits outside the try, so an exception thrown by
        // the fallback reaches the caller.
        try {
            // 如果AI结果为null，直接启用固定模板策略
            if (aiResult == null) {
                log.info("模板匹配-AI结果为空，直接启用固定模板策略");
                return getFallbackTemplateIds(strategy, tenantCode, userId, userVipFlag, layoutId, configProperties);
            }

            // A non-blank AI scene replaces defaultScene. The style and color lists prefer the AI
            // arrays and otherwise split the comma-separated defaults.
            MatchParams params = parseAiResultOrDefaults(
                    aiResult, defaultScene, defaultStyle, defaultColor);

            // 如果场景、风格、颜色都为空，则启用备用策略
            boolean hasValidParams = StringUtils.isNotBlank(params.scene) || 
                                   !CollectionUtils.isEmpty(params.styleList) || 
                                   !CollectionUtils.isEmpty(params.colorList);
            
            // Scene counts here even though it is never passed to the strategy; it only decides
            // whether matching is tried and whether the second pass below runs. The style and
            // color lists may be null, which CollectionUtils.isEmpty treats as empty.
            if (!hasValidParams) {
                log.info("模板匹配-无有效匹配参数，直接启用固定模板策略");
                return getFallbackTemplateIds(strategy, tenantCode, userId, userVipFlag, layoutId, configProperties);
            }

            // Uses the layout-scoped query for a TdhTemplateMatchStrategy with a non-blank
            // layoutId, and the strategy's general query otherwise.
            List<T> candidates = getCandidateTemplates(strategy, tenantCode, userId, userVipFlag, layoutId);
            if (!CollectionUtils.isEmpty(candidates)) {
                // 查找最佳匹配的模板ID列表
                List<String> templateIds = strategy.findBestMatchIds(candidates, params.styleList, params.colorList);
                // The strategy must return a non-null list here, because isEmpty is called on it
                // directly; an empty list moves on to the second pass.
                if (!templateIds.isEmpty()) {
                    // 按优先级对匹配到的模板进行排序和选择
                    List<String> prioritySelectedIds = selectTemplatesByPriority(candidates, templateIds, strategy, 10);
                    log.info("模板匹配-找到最佳匹配列表: {}, 场景: {}, 风格: {}, 颜色: {}, VIP状态: {}, 布局ID: {}",
                            prioritySelectedIds, params.scene, params.styleList, params.colorList, userVipFlag, layoutId);
                    // Returned as is: if none of the matched IDs belong to a candidate, this list
                    // is empty and the fallback chain is not consulted.
                    return prioritySelectedIds;
                }
            }

            // 第二轮：场景不为空时再次查询
            if (StringUtils.isNotBlank(params.scene)) {
                log.info("模板匹配-按场景未找到，尝试全局查询");
                candidates = getCandidateTemplates(strategy, tenantCode, userId, userVipFlag, layoutId);
                if (!CollectionUtils.isEmpty(candidates)) {
                    List<String> templateIds = strategy.findBestMatchIds(candidates, params.styleList, params.colorList);
                    if (!templateIds.isEmpty()) {
                        // 按优先级对匹配到的模板进行排序和选择
                        List<String> prioritySelectedIds = selectTemplatesByPriority(candidates, templateIds, strategy, 10);
                        log.info("模板匹配-全局查询找到匹配列表: {}", prioritySelectedIds);
                        return prioritySelectedIds;
                    }
                }
            }

            // Reached when both passes found nothing, or when the scene is blank and the first
            // pass found nothing.
            log.info("模板匹配-未找到匹配模板，启用备用策略");
            return getFallbackTemplateIds(strategy, tenantCode, userId, userVipFlag, layoutId, configProperties);
            
        } catch (Exception e) {
            // 异常情况也启用备用策略，避免系统中断
            log.error("模板匹配-异常: {}", e.getMessage(), e);
            // Any exception from parsing, the candidate query or the matcher ends up here and
            // still yields fallback IDs.
            return getFallbackTemplateIds(strategy, tenantCode, userId, userVipFlag, layoutId, configProperties);
        }
    }
    
    /**
     * 使用AI结果匹配模板，支持多级匹配策略
     * 支持配置化的固定模板功能，按优先级降级：配置固定模板-布局相关模板-全局随机
     * 
     * @param strategy 模板匹配策略
     * @param tenantCode 租户代码
     * @param userId 用户ID
     * @param userVipFlag 用户VIP标识
     * @param layoutId 布局ID
     * @param aiResult AI结果
     * @param defaultScene 默认场景
     * @param defaultStyle 默认风格
     * @param defaultColor 默认颜色
     * @param configProperties 配置属性
     * @param <T> 模板类型
     * @return 匹配到的模板ID
     */
    public static <T> String matchTemplateWithAi(
            TemplateMatchStrategy<T> strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            String layoutId,
            JSONObject aiResult,
            String defaultScene,
            String defaultStyle,
            String defaultColor,
            TdhTemplateConfigProperties configProperties) {
        
        // Follows the same flow as matchTemplateIdsWithAi but asks the strategy for one best match
        // and skips priority ranking. A fallback list is reduced to its first element, or to null
        // when it is empty.
        try {
            // 如果AI结果为null，直接启用固定模板策略
            if (aiResult == null) {
                log.info("模板匹配-AI结果为空，直接启用固定模板策略");
                List<String> fallbackIds = getFallbackTemplateIds(strategy, tenantCode, userId, userVipFlag, layoutId, configProperties);
                // With the layout fallback the first element is the highest-priority layout
                // template; the fixed-template and random steps yield a list of one ID.
                return fallbackIds.isEmpty() ? null : fallbackIds.get(0);
            }

            MatchParams params = parseAiResultOrDefaults(
                    aiResult, defaultScene, defaultStyle, defaultColor);

            // 如果场景、风格、颜色都为空，则启用备用策略
            boolean hasValidParams = StringUtils.isNotBlank(params.scene) || 
                                   !CollectionUtils.isEmpty(params.styleList) || 
                                   !CollectionUtils.isEmpty(params.colorList);
            
            if (!hasValidParams) {
                log.info("模板匹配-无有效匹配参数，直接启用固定模板策略");
                List<String> fallbackIds = getFallbackTemplateIds(strategy, tenantCode, userId, userVipFlag, layoutId, configProperties);
                return fallbackIds.isEmpty() ? null : fallbackIds.get(0);
            }

            List<T> candidates = getCandidateTemplates(strategy, tenantCode, userId, userVipFlag, layoutId);
            if (!CollectionUtils.isEmpty(candidates)) {
                // 查找最佳匹配模板
                Optional<T> bestMatch = strategy.findBestMatch(candidates, params.styleList, params.colorList);
                if (bestMatch.isPresent()) {
                    // For TdhTemplate this is the tpId and for PptTheme the themeId, as each
                    // strategy defines.
                    String templateId = strategy.extractTemplateId(bestMatch.get());
                    log.info("模板匹配-找到最佳匹配: {}, 场景: {}, 风格: {}, 颜色: {}, VIP状态: {}, 布局ID: {}", 
                            templateId, params.scene, params.styleList, params.colorList, userVipFlag, layoutId);
                    return templateId;
                }
            }

            // 第二轮：场景不为空时再次查询
            if (StringUtils.isNotBlank(params.scene)) {
                log.info("模板匹配-按场景未找到，尝试全局查询");
                candidates = getCandidateTemplates(strategy, tenantCode, userId, userVipFlag, layoutId);
                if (!CollectionUtils.isEmpty(candidates)) {
                    Optional<T> bestMatch = strategy.findBestMatch(candidates, params.styleList, params.colorList);
                    if (bestMatch.isPresent()) {
                        String templateId = strategy.extractTemplateId(bestMatch.get());
                        log.info("模板匹配-全局查询找到匹配: {}", templateId);
                        return templateId;
                    }
                }
            }

            log.info("模板匹配-未找到匹配模板，启用备用策略");
            List<String> fallbackIds = getFallbackTemplateIds(strategy, tenantCode, userId, userVipFlag, layoutId, configProperties);
            return fallbackIds.isEmpty() ? null : fallbackIds.get(0);
            
        } catch (Exception e) {
            // 异常情况也启用备用策略，避免系统中断
            log.error("模板匹配-异常: {}", e.getMessage(), e);
            List<String> fallbackIds = getFallbackTemplateIds(strategy, tenantCode, userId, userVipFlag, layoutId, configProperties);
            // As in the list variant, an exception raised inside the fallback itself escapes this
            // catch.
            return fallbackIds.isEmpty() ? null : fallbackIds.get(0);
        }
    }
    
    /**
     * Fills MatchParams field by field, with AI values taking precedence. For example, with no AI
     * style and defaultStyle "a,b" the style list becomes ["a", "b"]. The defaults are not
     * trimmed, so "a, b" yields "a" and " b". The Arrays.asList results are fixed-size, and a list
     * stays null when neither source supplies a value.
     */
    private static MatchParams parseAiResultOrDefaults(
            JSONObject aiResult,
            String defaultScene,
            String defaultStyle,
            String defaultColor) {
        MatchParams params = new MatchParams();
        params.scene = defaultScene;

        if (aiResult != null) {
            String aiScene = aiResult.getString(SCENE_KEY);
            if (StringUtils.isNotBlank(aiScene)) {
                params.scene = aiScene;
            }

            // The value is read as a string only to test it for blankness. getJSONArray then needs
            // it to convert to an array, and any exception it raises reaches the public caller's
            // catch and triggers the fallback.
            if (StringUtils.isNotBlank(aiResult.getString(STYLE_KEY))) {
                params.styleList = aiResult.getJSONArray(STYLE_KEY).toJavaList(String.class);
            } else if (StringUtils.isNotBlank(defaultStyle)) {
                params.styleList = Arrays.asList(defaultStyle.split(","));
            }

            if (StringUtils.isNotBlank(aiResult.getString(COLOR_KEY))) {
                params.colorList = aiResult.getJSONArray(COLOR_KEY).toJavaList(String.class);
            } else if (StringUtils.isNotBlank(defaultColor)) {
                params.colorList = Arrays.asList(defaultColor.split(","));
            }
        } else {
            // With no AI result only the defaults apply, and the scene stays defaultScene.
            if (StringUtils.isNotBlank(defaultStyle)) {
                params.styleList = Arrays.asList(defaultStyle.split(","));
            }
            if (StringUtils.isNotBlank(defaultColor)) {
                params.colorList = Arrays.asList(defaultColor.split(","));
            }
        }

        return params;
    }
    
    /**
     * The unchecked cast holds because TdhTemplateMatchStrategy implements
     * TemplateMatchStrategy<TdhTemplate>, so T is TdhTemplate whenever that branch runs.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> getCandidateTemplates(
            TemplateMatchStrategy<T> strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            String layoutId) {
        
        if (strategy instanceof TdhTemplateMatchStrategy && StringUtils.isNotBlank(layoutId)) {
            TdhTemplateMatchStrategy tdhStrategy = (TdhTemplateMatchStrategy) strategy;
            return (List<T>) tdhStrategy.findCandidateTemplatesByLayout(tenantCode, userId, userVipFlag, layoutId);
        } else {
            return strategy.findCandidateTemplates(tenantCode, userId, userVipFlag);
        }
    }
    
    /**
     * 备用模板策略，按优先级降级
     * 优先级：配置固定模板 -> 布局相关模板 -> 全局随机
     * 支持多个模板ID的返回
     */
    private static <T> List<String> getFallbackTemplateIds(
            TemplateMatchStrategy<T> strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            String layoutId,
            TdhTemplateConfigProperties configProperties) {
        
        // 1. 尝试配置的固定模板
        if (configProperties != null && 
            configProperties.isEnableDefaultTemplate() && 
            StringUtils.isNotBlank(configProperties.getDefaultTemplateId())) {
            
            // Step one needs a non-null config that is enabled and names an ID. It also needs a
            // TdhTemplateMatchStrategy: for any other strategy the configured ID is logged but
            // never returned.
            String defaultTemplateId = configProperties.getDefaultTemplateId();
            log.info("备用策略-检查固定模板: {}", defaultTemplateId);
            
            // 验证固定模板是否存在且可用
            if (strategy instanceof TdhTemplateMatchStrategy) {
                TdhTemplateMatchStrategy tdhStrategy = (TdhTemplateMatchStrategy) strategy;
                // The configured ID is returned only if the template service confirms it for this
                // tenant, user and VIP flag; otherwise the chain continues to the layout step.
                if (tdhStrategy.isTemplateExists(defaultTemplateId, tenantCode, userId, userVipFlag)) {
                    log.info("备用策略-使用固定模板: {}", defaultTemplateId);
                    return List.of(defaultTemplateId);
                } else {
                    log.info("备用策略-固定模板不存在或无权限访问: {}", defaultTemplateId);
                }
            }
        }
        
        // 2. 尝试该布局下的相关模板，并按优先级排序取前3个
        if (StringUtils.isNotBlank(layoutId) && strategy instanceof TdhTemplateMatchStrategy) {
            // Step two needs a non-blank layoutId and a TdhTemplateMatchStrategy; the overloads
            // without a layoutId pass null and therefore skip it.
            TdhTemplateMatchStrategy tdhStrategy = (TdhTemplateMatchStrategy) strategy;
            // 获取该布局下的所有候选模板
            List<T> layoutCandidates = (List<T>) tdhStrategy.findCandidateTemplatesByLayout(tenantCode, userId, userVipFlag, layoutId);
            
            if (!CollectionUtils.isEmpty(layoutCandidates)) {
                // 按优先级排序并取前3个
                List<String> limitedLayoutIds = layoutCandidates.stream()
                        .sorted((t1, t2) -> {
                            // 按优先级降序排序
                            Integer priority1 = extractPriority(t1);
                            Integer priority2 = extractPriority(t2);
                            // Sorts in descending order. extractPriority never returns null, so
                            // the unboxing here cannot fail, and because Stream.sorted is stable
                            // on a list, ties keep the query order. Example: priorities 3, 9,
                            // missing and 5 sort to 9, 5, 3, 0, and the IDs of the first three are
                            // returned.
                            return Integer.compare(priority2, priority1); // 降序
                        })
                        .limit(3) // 只取前3个
                        .map(template -> strategy.extractTemplateId(template))
                        .collect(Collectors.toList());
                
                log.info("备用策略-使用布局相关模板(按优先级): {}, 布局ID: {}", limitedLayoutIds, layoutId);
                // A non-empty set of layout candidates always ends the chain here, with one to
                // three IDs.
                return limitedLayoutIds;
            } else {
                log.info("备用策略-布局相关模板未找到，布局ID: {}", layoutId);
            }
        }
        
        // 3. 全局随机模板
        log.info("备用策略-使用全局随机模板");
        // Step three: a null random ID becomes an empty immutable list, which the single-ID
        // callers turn into null.
        String globalRandomId = strategy.getRandomTemplateId(tenantCode, userId, userVipFlag);
        return globalRandomId != null ? List.of(globalRandomId) : List.of();
    }
    
    /**
     * 使用AI结果匹配模板ID列表（不支持布局ID和配置化固定模板功能）
     */
    public static <T> List<String> matchTemplateIdsWithAi(
            TemplateMatchStrategy<T> strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            JSONObject aiResult,
            String defaultScene,
            String defaultStyle,
            String defaultColor) {
        // Passes a null layoutId and a null config, so candidates come from the general query and
        // the fallback goes straight to the random template.
        return matchTemplateIdsWithAi(strategy, tenantCode, userId, userVipFlag, 
                null, aiResult, defaultScene, defaultStyle, defaultColor, null);
    }
    
    /**
     * 使用AI结果匹配模板ID（不支持布局ID和配置化固定模板功能）
     */
    public static <T> String matchTemplateWithAi(
            TemplateMatchStrategy<T> strategy,
            String tenantCode,
            String userId,
            String userVipFlag,
            JSONObject aiResult,
            String defaultScene,
            String defaultStyle,
            String defaultColor) {
        // Uses the same null layoutId and config as the list overload: general candidates and a
        // fallback that only picks at random.
        return matchTemplateWithAi(strategy, tenantCode, userId, userVipFlag, 
                null, aiResult, defaultScene, defaultStyle, defaultColor, null);
    }
    
    /**
     * 安全地提取模板的优先级
     * 其他类型模板使用反射获取优先级属性
     */
    private static <T> Integer extractPriority(T template) {
        // A null template ranks as 0, the lowest tier.
        if (template == null) {
            return 0;
        }
        
        // TdhTemplate直接读取优先级
        if (template instanceof TdhTemplate) {
            TdhTemplate tdhTemplate = (TdhTemplate) template;
            Integer priority = tdhTemplate.getPriority();
            // A TdhTemplate with a null priority counts as 0.
            return priority != null ? priority : 0;
        }
        
        // 尝试通过反射获取priority字段
        try {
            // Reflection finds only a field named priority declared on the runtime class itself,
            // because getDeclaredField does not search superclasses. A missing field is logged and
            // gives 0; a non-Integer value gives 0 without a log line.
            Field field = template.getClass().getDeclaredField("priority");
            field.setAccessible(true);
            Object priorityValue = field.get(template);
            if (priorityValue instanceof Integer) {
                return (Integer) priorityValue;
            }
        } catch (Exception e) {
            log.warn("无法提取模板优先级，模板类型: {}, 使用默认优先级0", template.getClass().getSimpleName());
        }
        
        return 0;
    }
    
    /**
     * 按优先级对匹配到的模板进行排序和选择
     * 
     * @param allCandidates 所有候选模板
     * @param matchedTemplateIds 匹配到的模板ID列表
     * @param strategy 模板匹配策略
     * @param maxCount 最大返回数量
     * @return 按优先级排序后的模板ID列表，不超过maxCount个
     */
    private static <T> List<String> selectTemplatesByPriority(
            List<T> allCandidates,
            List<String> matchedTemplateIds,
            TemplateMatchStrategy<T> strategy,
            int maxCount) {
        
        // Filters candidates by membership in the matched IDs, which drops the matcher's ordering.
        // A candidate listed twice is kept twice, and a matched ID with no candidate is dropped.
        // The contains call scans the ID list once per candidate.
        try {
            // 找到匹配的模板及其优先级
            List<T> matchedTemplates = allCandidates.stream()
                    .filter(template -> matchedTemplateIds.contains(strategy.extractTemplateId(template)))
                    .collect(Collectors.toList());
            
            if (matchedTemplates.isEmpty()) {
                return List.of();
            }
            
            // 按优先级分组：1-4低优先级，5-8中优先级，9及以上高优先级
            Map<String, List<T>> priorityGroups = matchedTemplates.stream()
                    .collect(Collectors.groupingBy(template -> {
                        Integer priority = extractPriority(template);
                        if (priority == null || priority <= 0) {
                            return "低"; // 默认为低优先级
                        } else if (priority >= 9) {
                            return "高"; // 9+
                        } else if (priority >= 5) {
                            return "中"; // 5-8
                        } else {
                            return "低"; // 1-4
                        }
                    }));
            
            List<String> result = new ArrayList<>();
            String[] priorityOrder = {"高", "中", "低"};
            
            // 按优先级顺序选择模板
            for (String priorityLevel : priorityOrder) {
                List<T> templates = priorityGroups.get(priorityLevel);
                // The tiers are visited in a fixed order, and a later tier is reached only while
                // fewer than maxCount IDs have been collected.
                if (templates != null && !templates.isEmpty() && result.size() < maxCount) {
                    // 随机打乱每个优先级组内的顺序
                    List<T> shuffledTemplates = new ArrayList<>(templates);
                    // Shuffling a copy leaves the grouped lists untouched, so the picks within a
                    // tier can differ from call to call.
                    Collections.shuffle(shuffledTemplates);
                    
                    // 计算当前优先级组最多能选择的数量
                    int remainingCount = maxCount - result.size();
                    // Example with maxCount 10 and tiers of 4 高, 8 中 and 3 低: all 4 高 are taken,
                    // then 6 random 中, and the 低 tier is skipped because the result already holds
                    // 10.
                    int takeCount = Math.min(remainingCount, shuffledTemplates.size());
                    
                    // 选择指定数量的模板ID
                    List<String> selectedIds = shuffledTemplates.stream()
                            .limit(takeCount)
                            .map(template -> strategy.extractTemplateId(template))
                            .collect(Collectors.toList());
                    
                    result.addAll(selectedIds);
                    
                    log.info("按优先级选择模板-{}优先级: 可选数量={}, 已选数量={}, 已选模板={}", 
                            priorityLevel, templates.size(), selectedIds.size(), selectedIds);
                }
            }
            
            log.info("按优先级选择模板-最终结果: 总数量={}, 模板列表={}", result.size(), result);
            return result;
            
        } catch (Exception e) {
            log.error("按优先级选择模板异常: {}", e.getMessage(), e);
            // 异常时返回原始匹配结果的前maxCount个
            return matchedTemplateIds.stream().limit(maxCount).collect(Collectors.toList());
        }
    }
    
    /**
     * 匹配参数内部类
     */
    private static class MatchParams {
        /**
         * Set only by parseAiResultOrDefaults; scene may still be null when defaultScene is null
         * and the AI gives none.
         */
        String scene;
        List<String> styleList;
        List<String> colorList;
    }
}
