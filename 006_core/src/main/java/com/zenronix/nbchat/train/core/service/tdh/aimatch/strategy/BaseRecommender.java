/*
 * Builds AI prompt material from a PPT context and turns the model's JSON answer into concrete
 * template, background-audio and digital-human IDs, as a Spring-managed abstract base for
 * recommenders. getAvailableResources, buildAudioInfoForAi and buildAvatarInfoForAi query
 * candidates for the context's tenant, user and VIP flag and render them as scene/style/colour or
 * grouped avatar text. callAiRecommendation sends preset prompts to the remote robot tools service
 * over Dubbo and returns a parsed JSONObject, or null on any failure. The match methods take that
 * object with default scene, style and colour values; template and audio matching is delegated to
 * shared static processors, while avatar matching runs a local fallback chain. Apart from the
 * injected beans there is no shared mutable state, and most helpers catch their own exceptions and
 * return null, empty or fallback values instead of throwing.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.robot.api.NbchatRobotToolsApi;
import com.zenronix.nbchat.robot.api.bo.tools.RobotPromptMessageRequest;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nbchat.train.api.tdh.enums.TdhGenderEnum;
import com.zenronix.nbchat.train.core.config.TdhTemplateConfigProperties;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.PptContext;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher.TdhTemplateMatchStrategy;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.service.AvatarService;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.service.TemplateService;
import com.zenronix.nbchat.train.core.util.RegularUtil;
import com.zenronix.nbchat.train.mapper.po.TdhAudio;
import com.zenronix.nbchat.train.mapper.po.TdhTemplate;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;
import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 推荐器基类
 */
@Component
public abstract class BaseRecommender implements Recommender {

    private static final Logger log = LoggerFactory.getLogger(BaseRecommender.class);

    /**
     * Serves both the layout-filtered template lookup in getAvailableResources and the template
     * matching processors.
     */
    @Resource
    protected TdhTemplateMatchStrategy tdhTemplateMatchStrategy;

    /**
     * Used for the unfiltered template list only when the context has no layoutId.
     */
    @Resource
    protected TemplateService templateService;

    /**
     * Supplies the avatar list for prompt text and the random and existence checks in the avatar
     * fallback chain.
     */
    @Resource
    protected AvatarService avatarService;

    /**
     * Holds the fixed default-avatar settings and is also passed to every matching processor; the
     * avatar code checks it for null before use.
     */
    @Resource
    protected TdhTemplateConfigProperties tdhTemplateConfigProperties;

    /**
     * Provides candidate audios for prompt text and the strategy passed to the audio matching
     * processors.
     */
    @Resource
    protected AudioMatchStrategy audioMatchStrategy;

    /**
     * Version and group come from configuration placeholders; with a 10 second timeout, a slow
     * call ends in an exception that callAiRecommendation catches.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    private NbchatRobotToolsApi nbchatRobotToolsApi;

    /**
     * 调用AI进行推荐
     *
     * @param context   PPT上下文
     * @param presetId  预设ID
     * @return AI推荐结果
     */
    protected JSONObject callAiRecommendation(PptContext context, List<String> presetPrompts, String presetId) {
        // Callers get the same null here as for a failed call, so they cannot tell a missing
        // preset from a remote error.
        if (StringUtils.isEmpty(presetId)) {
            log.warn("AI推荐-预设ID为空，跳过AI调用");
            return null;
        }

        try {
            // 构建请求参数
            RobotPromptMessageRequest request = new RobotPromptMessageRequest();
            // Spring BeanUtils copies every readable context property to a writable request
            // property with the same name and compatible type; presetId and presetPrompts are set
            // afterwards so they win over anything copied.
            BeanUtils.copyProperties(context, request);
            request.setPresetId(presetId);
            request.setPresetPrompts(presetPrompts);

            log.info("AI推荐-调用参数: 预设ID={}, robotType={}, 用户ID={}",
                    presetId, context.getRobotType(), context.getUserId());

            // Any transport or remote exception from this call is caught below and turns into a
            // null result.
            Rsp<RobotToolsChatResponse> rsp = nbchatRobotToolsApi.getChatResult(request);

            if (rsp.isSuccess() && rsp.getData() != null) {
                RobotToolsChatResponse data = rsp.getData();
                // The raw model text is reduced to its JSON part by RegularUtil; a blank result is
                // treated below as no usable JSON.
                String content = RegularUtil.extractJsonString(data.getContent());

                log.info("AI推荐-模型返回内容: {}", content);

                // 未提取到合法的JSON内容
                if (StringUtils.isBlank(content)) {
                    log.warn("AI推荐-未找到合法JSON，预设ID: {}", presetId);
                    return null;
                }

                // If the extracted text is still not a valid JSON object, JSON.parseObject throws
                // and the outer catch returns null.
                log.info("AI推荐-成功获取结果，预设ID: {}, 内容: {}", presetId, content);
                // 直接使用FastJSON解析合法JSON字符串
                return JSON.parseObject(content);
            } else {
                // Covers both an unsuccessful response and a successful one without data; control
                // falls through to the final null.
                log.warn("AI推荐-调用失败，预设ID: {}", presetId);
            }
        } catch (Exception e) {
            // Logs with the stack trace and swallows the error, so this method never throws to its
            // callers.
            log.error("AI推荐-处理异常: {}", e.getMessage(), e);
        }
        return null;
    }

    /**
     * 使用AI结果匹配模板
     *
     * @param context      PPT上下文
     * @param aiResult     AI推荐结果
     * @param defaultScene 默认场景
     * @param defaultStyle 默认风格
     * @param defaultColor 默认颜色
     * @return 模板ID
     */
    protected String matchTemplateWithAi(PptContext context, JSONObject aiResult,
                                         String defaultScene, String defaultStyle, String defaultColor) {
        // Unpacks the tenant, user, VIP flag and layoutId from the context so the static processor
        // works on plain values; choice and fallback logic live in the processor.
        return com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher.CommonTemplateMatchProcessor.matchTemplateWithAi(
                tdhTemplateMatchStrategy,
                context.getTenantCode(),
                context.getUserId(),
                context.getUserVipFlag(),
                context.getLayoutId(),
                aiResult,
                defaultScene,
                defaultStyle,
                defaultColor,
                tdhTemplateConfigProperties);
    }

    /**
     * 使用AI结果匹配模板ID列表
     *
     * @param context      PPT上下文
     * @param aiResult     AI推荐结果
     * @param defaultScene 默认场景
     * @param defaultStyle 默认风格
     * @param defaultColor 默认颜色
     * @return 匹配到的模板ID列表
     */
    protected List<String> matchTemplateIdsWithAi(PptContext context, JSONObject aiResult,
                                                  String defaultScene, String defaultStyle, String defaultColor) {
        // Same inputs as matchTemplateWithAi, but the processor returns every matching template ID
        // instead of one.
        return com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher.CommonTemplateMatchProcessor
                .matchTemplateIdsWithAi(
                        tdhTemplateMatchStrategy,
                        context.getTenantCode(),
                        context.getUserId(),
                        context.getUserVipFlag(),
                        context.getLayoutId(),
                        aiResult,
                        defaultScene,
                        defaultStyle,
                        defaultColor,
                        tdhTemplateConfigProperties);
    }

    /**
     * 使用AI结果匹配背景音乐
     *
     * @param context      PPT上下文
     * @param aiResult     AI返回结果
     * @param defaultScene 默认场景
     * @param defaultStyle 默认风格
     * @return 背景音乐标识
     */
    protected String matchAudioWithAi(PptContext context, JSONObject aiResult, String defaultScene, String defaultStyle) {
        // Unlike the template match, no layoutId is passed; audio matching only uses tenant, user,
        // VIP flag, the AI result and the defaults.
        return com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher.CommonAudioMatchProcessor.matchAudioWithAi(
                audioMatchStrategy,
                context.getTenantCode(),
                context.getUserId(),
                context.getUserVipFlag(),
                aiResult,
                defaultScene,
                defaultStyle,
                tdhTemplateConfigProperties);
    }

    /**
     * 使用AI结果匹配背景音乐ID列表
     *
     * @param context      PPT上下文
     * @param aiResult     AI返回结果
     * @param defaultScene 默认场景
     * @param defaultStyle 默认风格
     * @return 背景音乐ID列表
     */
    protected List<String> matchAudioIdsWithAi(PptContext context, JSONObject aiResult, String defaultScene, String defaultStyle) {
        // List variant of matchAudioWithAi with identical inputs.
        return com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher.CommonAudioMatchProcessor.matchAudioIdsWithAi(
                audioMatchStrategy,
                context.getTenantCode(),
                context.getUserId(),
                context.getUserVipFlag(),
                aiResult,
                defaultScene,
                defaultStyle,
                tdhTemplateConfigProperties);
    }

    /**
     * 使用AI结果匹配数字人
     *
     * @param context  PPT上下文
     * @param aiResult AI推荐结果
     * @return 数字人ID
     */
    protected String matchAvatarWithAi(PptContext context, JSONObject aiResult) {
        // Fixed order: AI-chosen tdhId, then the configured fixed avatar, then a random available
        // avatar, then the fallback chain; an exception at any step jumps straight to the
        // fallback.
        try {
            // 1. 检查AI推荐的数字人
            if (aiResult != null && aiResult.containsKey("tdhId")) {
                // A null aiResult or a tdhId that is blank after conversion (for example
                // {"tdhId":" "}) does not stop here and moves on to the fixed avatar; the AI value
                // is returned without checking that the avatar exists.
                String aiSelectedTdhId = aiResult.getString("tdhId");
                if (StringUtils.isNotBlank(aiSelectedTdhId)) {
                    log.info("数字人匹配-AI直接推荐数字人: {}", aiSelectedTdhId);
                    return aiSelectedTdhId;
                }
            }

            // 2. 尝试固定数字人
            log.info("数字人匹配-AI未推荐具体数字人，优先尝试固定数字人");
            // Returns an empty string when the fixed avatar is disabled, unset or fails the
            // existence check, which sends control to the random step.
            String fixedAvatarId = tryGetFixedAvatarId(context);
            if (StringUtils.isNotBlank(fixedAvatarId)) {
                return fixedAvatarId;
            }

            // 3. 随机数字人
            log.info("数字人匹配-固定数字人不可用，使用随机数字人");
            // A blank result here leads to the fallback, which asks the same service for a random
            // avatar once more before using the config value.
            String randomAvatarId = avatarService.getRandomAvatarId(context.getTenantCode(), context.getUserId(), context.getUserVipFlag());
            if (StringUtils.isNotBlank(randomAvatarId)) {
                return randomAvatarId;
            }

            // 4. 降级策略
            log.warn("数字人匹配-随机数字人获取失败，启用降级策略");
            return getFallbackAvatarId(context);

        } catch (Exception e) {
            log.error("数字人匹配-异常: {}", e.getMessage(), e);
            return getFallbackAvatarId(context);
        }
    }

    /**
     * 尝试获取固定数字人ID
     *
     * @param context PPT上下文
     * @return 固定数字人ID，不可用时返回空字符串
     */
    private String tryGetFixedAvatarId(PptContext context) {
        // All three conditions must hold: the properties bean exists, the default avatar is
        // enabled, and a non-blank default ID is configured.
        if (tdhTemplateConfigProperties != null
                && tdhTemplateConfigProperties.isEnableDefaultAvatar()
                && StringUtils.isNotBlank(tdhTemplateConfigProperties.getDefaultAvatarId())) {

            String defaultAvatarId = tdhTemplateConfigProperties.getDefaultAvatarId();
            log.info("数字人匹配-检查固定数字人: {}", defaultAvatarId);

            // 传入VIP参数进行检查
            if (avatarService.isAvatarExists(defaultAvatarId, context.getTenantCode(), context.getUserId(), context.getUserVipFlag())) {
                log.info("数字人匹配-使用固定数字人: {}", defaultAvatarId);
                return defaultAvatarId;
            } else {
                log.info("数字人匹配-固定数字人不存在或无权限访问: {}", defaultAvatarId);
            }
        }
        // Unavailability is signalled with an empty string, not null; callers test the result with
        // isNotBlank.
        return "";
    }

    /**
     * 获取降级数字人ID
     *
     * @param context PPT上下文
     * @return 降级数字人ID，如果都失败了返回空字符串
     */
    private String getFallbackAvatarId(PptContext context) {
        // 使用AvatarService获取随机数字人
        log.info("数字人降级策略-使用AvatarService获取随机数字人");
        // Starts as an empty string so that an exception in the random lookup still leads to the
        // config check below.
        String fallbackAvatarId = "";
        try {
            fallbackAvatarId = avatarService.getRandomAvatarId(context.getTenantCode(), context.getUserId(), context.getUserVipFlag());
        } catch (Exception e) {
            log.warn("数字人降级策略-获取随机数字人异常: {}", e.getMessage(), e);
        }
        if (StringUtils.isNotBlank(fallbackAvatarId)) {
            return fallbackAvatarId;
        }

        // 最终降级
        if (tdhTemplateConfigProperties != null && StringUtils.isNotBlank(tdhTemplateConfigProperties.getDefaultAvatarId())) {
            String defaultAvatarId = tdhTemplateConfigProperties.getDefaultAvatarId();
            log.warn("数字人降级策略-强制使用固定数字人作为最终降级: {}", defaultAvatarId);
            return defaultAvatarId;
        }

        log.error("数字人降级策略-所有策略均失败，无法获取数字人ID");
        // Empty string means every step failed; matchAvatarWithAi passes it on unchanged.
        return "";
    }

    /**
     * 获取可用模板资源
     *
     * @param context PPT上下文（包含layoutId）
     * @return 可用模板资源信息文本
     */
    protected String getAvailableResources(PptContext context) {
        try {
            List<TdhTemplate> allTemplates;

            // 如果有layoutId，使用过滤后的模板列表查询方法
            if (StringUtils.isNotBlank(context.getLayoutId())) {
                log.info("使用布局ID过滤模板: {}", context.getLayoutId());
                // With a layoutId the lookup goes through the match strategy's layout filter;
                // without one, templateService returns all candidates for the user.
                allTemplates = tdhTemplateMatchStrategy.findCandidateTemplatesByLayout(
                        context.getTenantCode(),
                        context.getUserId(),
                        context.getUserVipFlag(),
                        context.getLayoutId());
            } else {
                // 否则查询全部候选模板
                allTemplates = templateService.findCandidateTemplates(
                        context.getTenantCode(),
                        context.getUserId(),
                        context.getUserVipFlag());
            }

            // No templates gives a fixed header text rather than null, so the prompt still has
            // content.
            if (CollectionUtils.isEmpty(allTemplates)) {
                log.info("未查询到模板数据");
                return "可用模板资源：\n暂无可用模板";
            }

            // 按场景分组，收集风格和颜色信息
            Map<String, Set<String>> sceneStyleMap = new LinkedHashMap<>();
            // Linked maps keep scenes in first-seen order, so output order follows the template
            // list order.
            Map<String, Set<String>> sceneColorMap = new LinkedHashMap<>();

            for (TdhTemplate template : allTemplates) {
                String sceneStr = template.getScene();
                String style = template.getStyle();
                String color = template.getColor();

                // 处理场景字段
                Set<String> scenes = parseStringArrayField(sceneStr);
                // A template whose scene field parses to nothing is skipped, and its styles and
                // colours are never recorded.
                if (scenes.isEmpty()) {
                    continue;
                }

                // 将风格和颜色分配到对应的场景
                for (String scene : scenes) {
                    // Both maps get an entry for every scene, which keeps the later get calls from
                    // returning null.
                    sceneStyleMap.computeIfAbsent(scene, k -> new LinkedHashSet<>());
                    sceneColorMap.computeIfAbsent(scene, k -> new LinkedHashSet<>());

                    // 处理风格字段
                    Set<String> styles = parseStringArrayField(style);
                    // Style and colour are re-parsed for each scene of the same template; the sets
                    // drop repeats. Example: template A with scene "教育,培训", style "简约", colour
                    // ["蓝"] and template B with scene "教育", style "商务" give 教育 → styles 简约、商务,
                    // colour 蓝, and 培训 → style 简约, colour 蓝.
                    sceneStyleMap.get(scene).addAll(styles);

                    // 处理颜色字段
                    Set<String> colors = parseStringArrayField(color);
                    sceneColorMap.get(scene).addAll(colors);
                }
            }

            // 过滤掉风格和颜色都为空的场景（无效数据）
            sceneStyleMap.entrySet().removeIf(entry ->
                    entry.getValue().isEmpty() &&
                            (!sceneColorMap.containsKey(entry.getKey()) ||
                                    sceneColorMap.get(entry.getKey()).isEmpty())
            );

            // The removeIf above drops a scene only when its styles and its colours are both
            // empty, so a scene with colours alone stays; entries are removed only from
            // sceneStyleMap, and it alone drives the output.
            if (sceneStyleMap.isEmpty()) {
                log.info("没有有效的模板资源信息");
                return "可用模板资源：\n暂无有效模板资源";
            }

            // 构建模板资源信息文本
            StringBuilder templateText = new StringBuilder();
            // Each scene adds a "场景：" line followed by indented style and colour lines joined with
            // "、"; a line is left out when its set is empty.
            for (String scene : sceneStyleMap.keySet()) {
                templateText.append("场景：").append(scene).append("\n");

                // 添加风格信息
                Set<String> styleSet = sceneStyleMap.get(scene);
                if (!styleSet.isEmpty()) {
                    templateText.append("    - 风格：").append(String.join("、", styleSet)).append("\n");
                }

                // 添加颜色信息
                Set<String> colorSet = sceneColorMap.getOrDefault(scene, new LinkedHashSet<>());
                if (!colorSet.isEmpty()) {
                    templateText.append("    - 颜色：").append(String.join("、", colorSet)).append("\n");
                }
            }

            log.info("成功构建模板资源信息 - 场景数量: {}", sceneStyleMap.size());
            return "可用模板资源：\n" + templateText;

        } catch (Exception e) {
            log.error("获取可用模板资源信息异常: {}", e.getMessage(), e);
            // Unlike the empty cases, which return explanatory text, an exception yields null, so
            // callers must handle both.
            return null;
        }
    }

    /**
     * 解析字符串数组字段
     *
     * @param fieldValue 字段值，可能是JSON数组或逗号分隔的字符串
     * @return 解析后的字符串集合
     */
    private Set<String> parseStringArrayField(String fieldValue) {
        // LinkedHashSet keeps input order and silently removes duplicate values.
        Set<String> result = new LinkedHashSet<>();

        // Null or blank input yields an empty set, which callers treat as "no values".
        if (StringUtils.isBlank(fieldValue)) {
            return result;
        }

        try {
            // 尝试解析为JSON数组
            if (fieldValue.trim().startsWith("[") && fieldValue.trim().endsWith("]")) {
                // JSON数组格式
                JSONArray jsonArray = JSON.parseArray(fieldValue);
                // The bracket test uses the trimmed text; array elements are converted with
                // getString, and null or blank elements are skipped.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String value = jsonArray.getString(i);
                        if (StringUtils.isNotBlank(value)) {
                            result.add(value.trim());
                        }
                    }
                }
            } else {
                // 逗号分隔的字符串格式
                String[] values = fieldValue.split("[,，]");
                // Splits on both the ASCII comma and the full-width comma and trims each part, so
                // "简约，商务, 科技" becomes {简约, 商务, 科技}.
                for (String value : values) {
                    if (StringUtils.isNotBlank(value.trim())) {
                        result.add(value.trim());
                    }
                }
            }
        } catch (Exception e) {
            // Reached when bracketed text is not a valid JSON array; the comma split then keeps
            // the brackets, so "[a,b]" becomes {"[a", "b]"}.
            log.warn("解析字符串数组字段异常，将按逗号分隔处理: {}, 异常: {}", fieldValue, e.getMessage());
            // 如果JSON解析失败，按逗号分隔处理
            String[] values = fieldValue.split("[,，]");
            for (String value : values) {
                if (StringUtils.isNotBlank(value.trim())) {
                    result.add(value.trim());
                }
            }
        }

        return result;
    }

    /**
     * 构建数字人信息文本
     *
     * @param context PPT上下文（包含VIP状态）
     * @return 格式化的数字人信息文本
     */
    protected String buildAvatarInfoForAi(PptContext context) {
        // The avatar list is already narrowed by tenant, user and VIP flag inside AvatarService.
        try {
            // 使用AvatarService统一获取数字人列表
            List<TdhVirtualHuman> avatars = avatarService.findAllAvailableAvatars(
                    context.getTenantCode(),
                    context.getUserId(),
                    context.getUserVipFlag()
            );

            // Returns null when there are no avatars, unlike the template and audio builders,
            // which return explanatory text.
            if (CollectionUtils.isEmpty(avatars)) {
                return null;
            }

            // 分组处理
            Map<String, List<TdhVirtualHuman>> groupedAvatars = groupAvatarsByTypeAndPriority(avatars);

            // 构建输出文本
            StringBuilder result = new StringBuilder();
            // Fixes the output order: realistic high, realistic low, cartoon high, cartoon low;
            // these strings must match the keys built in groupAvatarsByTypeAndPriority, and groups
            // with no avatars are left out.
            String[] groups = {"写实数字人-优先级高", "写实数字人-优先级低", "卡通数字人-优先级高", "卡通数字人-优先级低"};

            for (String groupKey : groups) {
                List<TdhVirtualHuman> groupAvatars = groupedAvatars.get(groupKey);
                if (groupAvatars != null && !groupAvatars.isEmpty()) {
                    result.append("##").append(groupKey).append("：\n");
                    for (TdhVirtualHuman avatar : groupAvatars) {
                        result.append(formatAvatarInfo(avatar)).append("\n");
                    }
                }
            }

            // Logs the count before grouping; the grouping places each avatar in exactly one
            // group, so the count equals the number of lines written.
            log.info("构建数字人信息完成，总数: {}, VIP状态: {}", avatars.size(), context.getUserVipFlag());
            return result.toString();

        } catch (Exception e) {
            log.error("构建数字人信息异常: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * 构建背景音乐信息文本
     *
     * @param context PPT上下文
     * @return 格式化的背景音乐信息文本
     */
    protected String buildAudioInfoForAi(PptContext context) {
        try {
            // 获取所有候选背景音乐
            List<TdhAudio> audios = audioMatchStrategy.findCandidateAudios(
                    context.getTenantCode(),
                    context.getUserId(),
                    context.getUserVipFlag()
            );

            // No audios gives a fixed header text rather than null, just like the template
            // builder.
            if (CollectionUtils.isEmpty(audios)) {
                log.info("未查询到背景音乐数据");
                return "可用背景音乐资源：\n暂无可用背景音乐";
            }

            // 按场景分组，收集风格信息
            Map<String, Set<String>> sceneStyleMap = new LinkedHashMap<>();

            for (TdhAudio audio : audios) {
                String sceneStr = audio.getScene();
                String style = audio.getStyle();

                // 处理场景字段
                Set<String> scenes = parseStringArrayField(sceneStr);
                // Audios with no parseable scene are skipped, and their styles are lost.
                if (scenes.isEmpty()) {
                    continue;
                }

                // 将风格分配到对应的场景
                for (String scene : scenes) {
                    sceneStyleMap.computeIfAbsent(scene, k -> new LinkedHashSet<>());

                    // 处理风格字段
                    Set<String> styles = parseStringArrayField(style);
                    sceneStyleMap.get(scene).addAll(styles);
                }
            }

            // 过滤掉风格为空的场景（无效数据）
            sceneStyleMap.entrySet().removeIf(entry -> entry.getValue().isEmpty());

            // Audio has no colour, so the removeIf above drops every scene whose style set is
            // empty; if none remain, a fixed message is returned.
            if (sceneStyleMap.isEmpty()) {
                log.info("没有有效的背景音乐资源信息");
                return "可用背景音乐资源：\n暂无有效背景音乐资源";
            }

            // 构建背景音乐信息文本
            StringBuilder audioText = new StringBuilder();
            // Same layout as the template text, one "场景：" line and one style line per scene,
            // without a colour line.
            for (String scene : sceneStyleMap.keySet()) {
                audioText.append("场景：").append(scene).append("\n");

                // 添加风格信息
                Set<String> styleSet = sceneStyleMap.get(scene);
                if (!styleSet.isEmpty()) {
                    audioText.append("    - 风格：").append(String.join("、", styleSet)).append("\n");
                }
            }

            log.info("成功构建背景音乐资源信息 - 场景数量: {}", sceneStyleMap.size());
            return "可用背景音乐资源：\n" + audioText;

        } catch (Exception e) {
            // Exceptions return null, not the message text used for empty data.
            log.error("构建背景音乐信息异常: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * 按类型和优先级分组数字人
     */
    private Map<String, List<TdhVirtualHuman>> groupAvatarsByTypeAndPriority(List<TdhVirtualHuman> avatars) {
        // All four keys are created up front so groups.get below never returns null, even for a
        // group with no avatars.
        Map<String, List<TdhVirtualHuman>> groups = new HashMap<>();
        groups.put("写实数字人-优先级高", new ArrayList<>());
        groups.put("写实数字人-优先级低", new ArrayList<>());
        groups.put("卡通数字人-优先级高", new ArrayList<>());
        groups.put("卡通数字人-优先级低", new ArrayList<>());

        for (TdhVirtualHuman avatar : avatars) {
            // Only type "2d_gif" counts as cartoon; any other value, null included, is grouped as
            // realistic.
            boolean isCartoon = "2d_gif".equals(avatar.getTdhType());
            // An orderIndex of 100 or less is high priority, so 100 is high and 101 is low; a null
            // orderIndex always falls into a low group.
            boolean isHighPriority = avatar.getOrderIndex() != null && avatar.getOrderIndex() <= 100;

            String groupKey;
            if (isCartoon) {
                groupKey = isHighPriority ? "卡通数字人-优先级高" : "卡通数字人-优先级低";
            } else {
                groupKey = isHighPriority ? "写实数字人-优先级高" : "写实数字人-优先级低";
            }

            groups.get(groupKey).add(avatar);
        }

        // 每个组内按orderIndex排序
        for (List<TdhVirtualHuman> group : groups.values()) {
            // Ascending by orderIndex, with null treated as 999999 so those avatars come last;
            // nulls only occur in the low groups.
            group.sort((a, b) -> {
                int orderA = a.getOrderIndex() != null ? a.getOrderIndex() : 999999;
                int orderB = b.getOrderIndex() != null ? b.getOrderIndex() : 999999;
                return Integer.compare(orderA, orderB);
            });
        }

        return groups;
    }

    /**
     * 格式化单个数字人信息
     */
    private String formatAvatarInfo(TdhVirtualHuman avatar) {
        try {
            // ID
            String id = avatar.getTdhId();

            // 名称
            String name = StringUtils.isNotBlank(avatar.getTdhName()) ? avatar.getTdhName() : "未知";

            // 性别（使用枚举类）
            String gender = TdhGenderEnum.getDescriptionByCode(avatar.getGender());
            // An unknown or missing gender code maps to a blank description, which is shown as 未知.
            if (StringUtils.isBlank(gender)) {
                gender = "未知";
            }

            // 年龄
            String age = parseAgeFromTags(avatar.getTdhTags());

            // 性格
            String temperament = parseTemperamentFromTags(avatar.getTdhTags());

            // 着装
            String clothing = parseClothingFromTags(avatar.getTdhTags());

            // 身份
            String identity = parseIdentityFromTags(avatar.getTdhTags());

            // 语言
            String language = "普通话";

            // Eight fields separated by full-width semicolons, for example
            // "ID:x；name；gender；青年；沉稳权威；职业装（正装）；职场导师；普通话"; the language is always 普通话.
            return String.format("ID:%s；%s；%s；%s；%s；%s；%s；%s", id, name, gender, age, temperament, clothing, identity, language);

        } catch (Exception e) {
            log.error("格式化数字人信息异常: {}", e.getMessage(), e);
            // Keeps a line for the avatar with only its ID and name, so one bad record does not
            // drop it from the prompt.
            return String.format("ID:%s；%s；数据格式异常", avatar.getTdhId(), avatar.getTdhName());
        }
    }

    /**
     * 从标签中解析年龄
     */
    private String parseAgeFromTags(String tdhTags) {
        // Blank tags default to 青年; otherwise the first matching keyword wins, so tags containing
        // both 老年 and 中年 give 老年.
        if (StringUtils.isBlank(tdhTags)) {
            return "青年";
        }

        try {
            String tagsText = tdhTags.toLowerCase();
            if (tagsText.contains("老年") || tagsText.contains("老人")) {
                return "老年";
            } else if (tagsText.contains("中年")) {
                return "中年";
            } else if (tagsText.contains("少年") || tagsText.contains("青少年")) {
                return "少年";
            } else if (tagsText.contains("儿童") || tagsText.contains("小孩")) {
                return "儿童";
            } else {
                // 默认为青年
                return "青年";
            }
        } catch (Exception e) {
            return "青年";
        }
    }

    /**
     * 从标签中解析性格
     */
    private String parseTemperamentFromTags(String tdhTags) {
        // Blank tags default to 沉稳权威; keywords are checked in order and the first match decides
        // the result.
        if (StringUtils.isBlank(tdhTags)) {
            return "沉稳权威";
        }

        try {
            String tagsText = tdhTags.toLowerCase();
            if (tagsText.contains("严肃") || tagsText.contains("严谨")) {
                return "严肃严谨";
            } else if (tagsText.contains("呆萌") || tagsText.contains("可爱")) {
                return "呆萌可爱";
            } else if (tagsText.contains("活泼") || tagsText.contains("跳脱")) {
                return "活泼跳脱";
            } else if (tagsText.contains("幽默") || tagsText.contains("风趣")) {
                return "幽默风趣";
            } else {
                // 默认为沉稳权威
                return "沉稳权威";
            }
        } catch (Exception e) {
            return "沉稳权威";
        }
    }

    /**
     * 从标签中解析着装
     */
    private String parseClothingFromTags(String tdhTags) {
        // Order decides conflicts: tags with both 西装 and 教师 give 正装（西装） because that check runs
        // first.
        if (StringUtils.isBlank(tdhTags)) {
            return "职业装（正装）";
        }

        try {
            String tagsText = tdhTags.toLowerCase();
            if (tagsText.contains("西装") || tagsText.contains("正装")) {
                return "正装（西装）";
            } else if (tagsText.contains("汉服") || tagsText.contains("古风")) {
                return "古风（汉服）";
            } else if (tagsText.contains("教师") || tagsText.contains("制服")) {
                return "职业装（教师制服）";
            } else if (tagsText.contains("工程师") || tagsText.contains("工装")) {
                return "职业装（工程师工装）";
            } else if (tagsText.contains("卫衣") || tagsText.contains("休闲")) {
                return "休闲装（卫衣）";
            } else if (tagsText.contains("潮牌") || tagsText.contains("潮流")) {
                return "休闲装（潮牌）";
            } else if (tagsText.contains("礼服")) {
                return "正装（礼服）";
            } else {
                // 默认为职业装
                return "职业装（正装）";
            }
        } catch (Exception e) {
            return "职业装（正装）";
        }
    }

    /**
     * 从标签中解析身份
     */
    private String parseIdentityFromTags(String tdhTags) {
        if (StringUtils.isBlank(tdhTags)) {
            return "职场导师";
        }

        try {
            String tagsText = tdhTags.toLowerCase();
            // Lower-casing lets uppercase tags such as CEO or IP match the lowercase keywords; 教授
            // is checked first and so wins over every later keyword.
            if (tagsText.contains("教授")) {
                return "教授";
            } else if (tagsText.contains("二次元") || tagsText.contains("动漫") || tagsText.contains("ip")) {
                return "二次元角色（动漫IP衍生）";
            } else if (tagsText.contains("工程师")) {
                return "工程师";
            } else if (tagsText.contains("ceo") || tagsText.contains("企业")) {
                return "企业CEO";
            } else if (tagsText.contains("主播")) {
                return "主播";
            } else if (tagsText.contains("博主") || tagsText.contains("科技")) {
                return "达人（科技博主）";
            } else if (tagsText.contains("教师")) {
                // A 教师 tag maps to the same value as the default, so it differs from no match only
                // in that earlier keywords are not present.
                return "职场导师";
            } else {
                // 默认为职场导师
                return "职场导师";
            }
        } catch (Exception e) {
            return "职场导师";
        }
    }
}
