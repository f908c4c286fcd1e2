/*
 * Runs one recommendation pass for a PPT context over three modules: template, avatar and
 * background music. For each module it first checks the switches. Each module that is enabled and
 * has a non-blank preset id then gets its own async AI call, and the method waits for all of them.
 * Next it turns each AI result into matched ids, asks the subclass for a reason text and packs
 * everything, including a combined JSON of the raw AI results, into a MatchResult. Subclasses
 * supply the type name, the PPT content text and the reason wording. They may also override
 * template and audio matching. The AI call and the matchers are inherited helpers.
 */
package com.zenronix.nbchat.train.core.service.tdh.aimatch.strategy;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.MatchResult;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.PptContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 推荐策略基类
 * <p>
 * 使用模板方法模式，提供完整的推荐流程框架
 * 子类只需实现差异化的配置和参数构建逻辑
 */
public abstract class AbstractRecommender extends BaseRecommender {

    /**
     * Private to this class, so subclasses declare their own loggers and their log lines carry the
     * subclass name.
     */
    private static final Logger log = LoggerFactory.getLogger(AbstractRecommender.class);

    // ==================== 模板方法（final，不可覆写） ====================

    /**
     * 执行推荐（模板方法）
     * <p>
     * 定义了完整的推荐流程步骤：
     * 1. 检查AI开关状态
     * 2. 并行调用AI获取推荐（模板 + 数字人 + 音乐）
     * 3. 获取匹配结果
     * 4. 构建推荐原因描述
     * 5. 组装返回结果
     * </p>
     *
     * @param context PPT 上下文
     * @return 匹配结果
     */
    @Override
    public final MatchResult recommend(PptContext context) {
        // The type name is used only in log messages here, not in the matching itself.
        String recommenderType = getRecommenderType();

        //先检查AI开关状态
        boolean templateEnabled = isTemplateMatchEnabled(context);
        // All three switch checks run once, up front, and the same booleans gate both the async
        // calls and the matching below, so the two phases always agree on which modules are on.
        boolean avatarEnabled = isAvatarMatchEnabled(context);
        boolean audioEnabled = isAudioMatchEnabled(context);

        // Example log line with only templates on: switch state [template: on, avatar: off, music:
        // off].
        log.info("智能匹配-{}开始，开关状态[模板:{}, 数字人:{}, 音乐:{}]",
                recommenderType,
                templateEnabled ? "开启" : "关闭",
                avatarEnabled ? "开启" : "关闭",
                audioEnabled ? "开启" : "关闭");

        // The try block also covers the joins below, so a failure in any one AI task turns the
        // whole call into the error result, even if the other modules succeeded.
        try {
            //步骤1: 只为启用的模块构建预设参数并调用AI接口
            CompletableFuture<JSONObject> templateFuture = null;
            // A module needs both an open switch and a non-blank preset id. A blank preset id
            // skips the module exactly like a closed switch and leaves its future null.
            // supplyAsync without an executor runs on the common ForkJoinPool.
            if (templateEnabled && StringUtils.isNotBlank(context.getTemplatePresetId())) {
                // Prompt building runs inside the async task, so the subclass's buildPptContent
                // runs once per enabled module and may run on up to three threads at once.
                templateFuture = CompletableFuture.supplyAsync(() -> {
                    List<String> templatePresetPrompts = buildTemplatePresetPrompts(context);
                    return callAiRecommendation(context, templatePresetPrompts, context.getTemplatePresetId());
                });
            }

            // Same pattern as the template future, using the avatar switch, prompts and preset id.
            CompletableFuture<JSONObject> avatarFuture = null;
            if (avatarEnabled && StringUtils.isNotBlank(context.getAvatarPresetId())) {
                avatarFuture = CompletableFuture.supplyAsync(() -> {
                    List<String> avatarPresetPrompts = buildAvatarPresetPrompts(context);
                    return callAiRecommendation(context, avatarPresetPrompts, context.getAvatarPresetId());
                });
            }

            // Same pattern again for background music.
            CompletableFuture<JSONObject> audioFuture = null;
            if (audioEnabled && StringUtils.isNotBlank(context.getAudioPresetId())) {
                audioFuture = CompletableFuture.supplyAsync(() -> {
                    List<String> audioPresetPrompts = buildAudioPresetPrompts(context);
                    return callAiRecommendation(context, audioPresetPrompts, context.getAudioPresetId());
                });
            }

            // 等待所有启用的AI调用完成
            List<CompletableFuture<?>> futures = new ArrayList<>();
            // Only non-null futures are collected, because allOf rejects null elements.
            if (templateFuture != null) futures.add(templateFuture);
            if (avatarFuture != null) futures.add(avatarFuture);
            if (audioFuture != null) futures.add(audioFuture);

            // When no module is enabled, there is nothing to wait for and all three AI results
            // stay null.
            if (!futures.isEmpty()) {
                // join throws a CompletionException if any task threw; it is caught by the outer
                // catch.
                CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).join();
            }

            // After allOf has completed, these joins return at once. A skipped module yields null,
            // which later tells buildReason and buildCombinedAiResult that the module was not run.
            JSONObject templateAiResult = templateFuture != null ? templateFuture.join() : null;
            JSONObject avatarAiResult = avatarFuture != null ? avatarFuture.join() : null;
            JSONObject audioAiResult = audioFuture != null ? audioFuture.join() : null;

            // 步骤2: 只执行启用的匹配逻辑
            List<String> tpIds;
            // This repeats the condition used when the futures were created. A null
            // templateAiResult here can therefore only come from callAiRecommendation itself
            // returning null.
            if (templateEnabled && StringUtils.isNotBlank(context.getTemplatePresetId())) {
                tpIds = executeTemplateMatching(context, templateAiResult);
                log.debug("智能匹配-模板AI推荐完成，匹配模板数: {}", tpIds.size());
            } else {
                // Null means the module was not run, which differs from the empty list that
                // createErrorResult returns.
                tpIds = null;
                log.info("智能匹配-模板AI开关关闭，返回null");
            }

            String tdhId;
            if (avatarEnabled && StringUtils.isNotBlank(context.getAvatarPresetId())) {
                // Avatar matching has no overridable hook here and goes straight to the inherited
                // matcher.
                tdhId = matchAvatarWithAi(context, avatarAiResult);
                log.debug("智能匹配-数字人AI推荐完成: {}", tdhId);
            } else {
                tdhId = null;
                log.info("智能匹配-数字人AI开关关闭，返回null");
            }

            String audioId;
            if (audioEnabled && StringUtils.isNotBlank(context.getAudioPresetId())) {
                audioId = executeAudioMatching(context, audioAiResult);
                log.debug("智能匹配-背景音乐AI推荐完成: {}", audioId);
            } else {
                audioId = null;
                log.info("智能匹配-背景音乐AI开关关闭，返回null");
            }

            // 步骤3: 构建推荐原因（根据AI结果组合描述）
            String reason = buildReason(templateAiResult, avatarAiResult, audioAiResult);

            // 步骤4: 组装返回结果（只包含启用模块的AI结果）
            return MatchResult.builder()
                    .tpId(tpIds)
                    .tdhId(tdhId)
                    .audioId(audioId)
                    .reason(reason)
                    .aiRecommend(buildCombinedAiResult(templateAiResult, avatarAiResult, audioAiResult))
                    .build();

        } catch (Exception e) {
            // The exception is logged with its stack trace, and the caller receives a fixed error
            // result instead of an exception.
            log.error("智能匹配-{}推荐异常: {}", recommenderType, e.getMessage(), e);
            return createErrorResult();
        }
    }

    // ==================== 抽象方法（子类必须实现） ====================

    /**
     * 获取推荐器类型
     *
     * @return 类型描述
     */
    protected abstract String getRecommenderType();

    /**
     * 获取支持的PPT类型
     *
     * @return PPT类型枚举
     */
    protected abstract PptTypeEnum getSupportedPptType();

    /**
     * 构建PPT内容信息
     * <p>
     * 根据不同类型PPT的特点，组装最适合的内容描述
     * 子类可根据需要添加特定字段
     * </p>
     *
     * @param context PPT 上下文
     * @return 组装好的内容描述
     */
    protected abstract StringBuilder buildPptContent(PptContext context);

    /**
     * 构建推荐原因描述
     * <p>
     * 根据AI调用结果，生成个性化的推荐原因文本
     * 不同类型的推荐器可能有不同的描述风格
     * 当部分模块使用默认策略时，应在原因中说明
     * </p>
     *
     * @param templateResult AI模板推荐结果
     * @param avatarResult   AI数字人推荐结果
     * @param audioResult    AI背景音乐推荐结果
     * @return 格式化后的推荐原因
     */
    protected abstract String buildReason(
            JSONObject templateResult,
            JSONObject avatarResult,
            JSONObject audioResult
    );

    // ==================== 辅助方法 ====================

    /**
     * 执行模板匹配（默认实现）
     * <p>
     * 子类可选择覆写此方法实现自定义的匹配逻辑
     * 默认实现：直接使用AI结果匹配模板ID
     * </p>
     *
     * @param context        PPT 上下文
     * @param templateAiResult 模板AI推荐结果
     * @return 匹配的模板ID列表
     */
    protected List<String> executeTemplateMatching(
            PptContext context,
            JSONObject templateAiResult) {
        // The default passes null scene, style and color, so matching uses only the AI result and
        // the context. PlatformRecommender overrides this to pass its scene, style and color
        // lists.
        return matchTemplateIdsWithAi(
                context,
                templateAiResult,
                null,
                null,
                null
        );
    }

    /**
     * 检查模板匹配是否启用
     * <p>
     * 双重开关机制：
     * 1. 后端配置开关（全局）：tdhTemplateConfigProperties.isEnableTemplateAiMatch()
     * 2. 前端请求开关（单次）：context.getEnableTemplateMatch()
     * </p>
     * <p>
     * 只有两个开关都为 true 时，才执行 AI 模板匹配
     * </p>
     *
     * @param context PPT 上下文
     * @return true 表示启用，false 表示关闭
     */
    protected boolean isTemplateMatchEnabled(PptContext context) {
        // 后端配置开关（未配置时视为关闭）
        boolean backendEnabled = tdhTemplateConfigProperties != null
                && tdhTemplateConfigProperties.isEnableTemplateAiMatch();

        // 前端请求开关（为null时默认开启）
        boolean frontendEnabled = context.getEnableTemplateMatch() == null
                || context.getEnableTemplateMatch();

        // 两个开关都为true才启用
        boolean enabled = backendEnabled && frontendEnabled;

        // Logs only when the module is off. Examples: backend true and frontend null gives enabled
        // true; backend true and frontend false gives false; missing config properties give false
        // whatever the request says.
        if (!enabled) {
            log.debug("智能匹配-模板AI关闭[后端:{}, 前端:{}]", backendEnabled, frontendEnabled);
        }

        return enabled;
    }

    /**
     * 检查数字人匹配是否启用
     *
     * @see #isTemplateMatchEnabled(PptContext)
     */
    protected boolean isAvatarMatchEnabled(PptContext context) {
        // Same rule as templates, using the avatar flags: config must be present and on, and a
        // null request flag counts as on.
        boolean backendEnabled = tdhTemplateConfigProperties != null
                && tdhTemplateConfigProperties.isEnableAvatarAiMatch();

        boolean frontendEnabled = context.getEnableAvatarMatch() == null
                || context.getEnableAvatarMatch();

        boolean enabled = backendEnabled && frontendEnabled;

        // Logs only the closed case, showing which of the two switches turned it off.
        if (!enabled) {
            log.debug("智能匹配-数字人AI关闭[后端:{}, 前端:{}]", backendEnabled, frontendEnabled);
        }

        return enabled;
    }

    /**
     * 检查背景音乐匹配是否启用
     *
     * @see #isTemplateMatchEnabled(PptContext)
     */
    protected boolean isAudioMatchEnabled(PptContext context) {
        // Same rule again, using the music flags.
        boolean backendEnabled = tdhTemplateConfigProperties != null
                && tdhTemplateConfigProperties.isEnableAudioAiMatch();

        boolean frontendEnabled = context.getEnableAudioMatch() == null
                || context.getEnableAudioMatch();

        boolean enabled = backendEnabled && frontendEnabled;

        if (!enabled) {
            log.debug("智能匹配-背景音乐AI关闭[后端:{}, 前端:{}]", backendEnabled, frontendEnabled);
        }

        return enabled;
    }

    /**
     * 执行音乐匹配（默认实现）
     *
     * @param context        PPT 上下文
     * @param audioAiResult  音乐AI推荐结果
     * @return 匹配的音乐ID
     */
    protected String executeAudioMatching(
            PptContext context,
            JSONObject audioAiResult) {
        // The default passes null scene and style; PlatformRecommender supplies both from the
        // context.
        return matchAudioWithAi(
                context,
                audioAiResult,
                null,
                null
        );
    }

    /**
     * 构建模板推荐的预设参数列表
     * <p>
     * 组装包含 PPT 内容信息和可用资源列表的参数
     * 提供给 AI 用于模板样式推荐
     * </p>
     *
     * @param context PPT 上下文
     * @return 预设参数列表
     */
    protected List<String> buildTemplatePresetPrompts(PptContext context) {
        // The list is returned even when an exception occurs, so the AI call may get a partial or
        // empty prompt list instead of failing.
        List<String> presetPrompts = new ArrayList<>();

        try {
            // 1. 组装 PPT 内容信息（子类实现差异化）
            StringBuilder pptInfoBuilder = buildPptContent(context);
            // An empty builder adds no entry. trim drops the trailing newline the subclasses
            // append, so the content string never ends in one.
            if (pptInfoBuilder.length() > 0) {
                presetPrompts.add(pptInfoBuilder.toString().trim());
            }

            // 2. 获取可用模板列表
            String availableResources = getAvailableResources(context);
            // Order is fixed: the content entry first, the resource list second. A blank resource
            // string is left out, so the list holds 0, 1 or 2 entries.
            if (StringUtils.isNotBlank(availableResources)) {
                presetPrompts.add(availableResources);
            }

            log.info("构建模板推荐预设参数完成，参数数量: {}", presetPrompts.size());

        } catch (Exception e) {
            // The exception is swallowed here, and whatever was added before it is still returned.
            log.error("构建模板推荐预设参数异常: {}", e.getMessage(), e);
        }

        return presetPrompts;
    }

    /**
     * 构建数字人推荐的预设参数列表
     * <p>
     * 组装包含 PPT 内容信息和可用数字人列表的参数
     * 提供给 AI 用于数字人推荐
     * </p>
     *
     * @param context PPT 上下文
     * @return 预设参数列表
     */
    protected List<String> buildAvatarPresetPrompts(PptContext context) {
        // Same two-step build as the template prompts, but the second entry is the avatar info.
        List<String> presetPrompts = new ArrayList<>();

        try {
            // 1. 组装 PPT 内容信息（子类实现差异化）
            StringBuilder pptInfoBuilder = buildPptContent(context);
            if (pptInfoBuilder.length() > 0) {
                presetPrompts.add(pptInfoBuilder.toString().trim());
            }

            // 2. 获取可用数字人列表
            String avatarInfo = buildAvatarInfoForAi(context);
            // A blank avatar info string is left out, so the AI may get only the content entry.
            if (StringUtils.isNotBlank(avatarInfo)) {
                presetPrompts.add(avatarInfo);
            }

            log.info("构建数字人推荐预设参数完成，参数数量: {}", presetPrompts.size());

        } catch (Exception e) {
            log.error("构建数字人推荐预设参数异常: {}", e.getMessage(), e);
        }

        return presetPrompts;
    }

    /**
     * 构建背景音乐推荐的预设参数列表
     * <p>
     * 组装包含 PPT 内容信息和可用音乐列表的参数
     * 提供给 AI 用于背景音乐推荐
     * </p>
     *
     * @param context PPT 上下文
     * @return 预设参数列表
     */
    protected List<String> buildAudioPresetPrompts(PptContext context) {
        // Same two-step build again, with the music info as the second entry.
        List<String> presetPrompts = new ArrayList<>();

        try {
            // 1. 组装 PPT 内容信息（子类实现差异化）
            StringBuilder pptInfoBuilder = buildPptContent(context);
            if (pptInfoBuilder.length() > 0) {
                presetPrompts.add(pptInfoBuilder.toString().trim());
            }

            // 2. 获取可用音乐列表
            String audioInfo = buildAudioInfoForAi(context);
            // A blank music info string is left out, as in the other two builders.
            if (StringUtils.isNotBlank(audioInfo)) {
                presetPrompts.add(audioInfo);
            }

            log.info("构建背景音乐推荐预设参数完成，参数数量: {}", presetPrompts.size());

        } catch (Exception e) {
            log.error("构建背景音乐推荐预设参数异常: {}", e.getMessage(), e);
        }

        return presetPrompts;
    }

    /**
     * 构建组合的 AI 推荐结果 JSON 字符串
     * <p>
     * 将三个模块的 AI 推荐结果合并为统一的 JSON 对象
     * </p>
     *
     * @param templateResult 模板推荐结果
     * @param avatarResult   数字人推荐结果
     * @param audioResult    背景音乐推荐结果
     * @return JSON 格式的组合结果字符串
     */
    protected String buildCombinedAiResult(
            JSONObject templateResult,
            JSONObject avatarResult,
            JSONObject audioResult) {
        // A key is added only for a non-null result, so when all three are null the output is an
        // empty JSON object, "{}".
        JSONObject combined = new JSONObject();

        if (templateResult != null) {
            combined.put("templateRecommend", templateResult);
        }

        if (avatarResult != null) {
            combined.put("avatarRecommend", avatarResult);
        }

        if (audioResult != null) {
            combined.put("audioRecommend", audioResult);
        }

        // The combined object is returned as a JSON string, not as an object.
        return combined.toString();
    }


    /**
     * 创建错误结果
     *
     * @return 错误时的默认结果
     */
    protected MatchResult createErrorResult() {
        // On error the template list is empty rather than null, while the avatar and music ids
        // stay null, and the AI output is dropped.
        return MatchResult.builder()
                .tpId(new ArrayList<>())
                .tdhId(null)
                .audioId(null)
                .reason("推荐服务异常，请稍后重试")
                .aiRecommend(null)
                .build();
    }
}
