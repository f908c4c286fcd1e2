/*
 * Selects an NlsHelperApi implementation by anchor type from all injected beans and wraps TTS with
 * defaults, Redis caching, subtitle shaping and optional translation. createAudioTask fills in the
 * anchor type and voice when missing and strips mark tags. It then returns a cached context or
 * calls the chosen backend. The backend's sentences are turned into subtitles, optional per-word
 * timings and, for bilingual requests, translations from the robot-tools Dubbo service. The
 * context is cached only when it has an audio address. ASR only needs an anchor type filled in
 * before it is delegated.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zenronix.nbchat.robot.api.NbchatRobotToolsApi;
import com.zenronix.nbchat.robot.api.bo.tools.RobotPromptMessageRequest;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceResult;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsWordResult;
import com.zenronix.nbchat.train.api.bo.eums.AnchorType;
import com.zenronix.nbchat.train.core.config.NbchatTrainConfigProperties;
import com.zenronix.nbchat.train.core.util.OptimizedSubtitlesUtil;
import com.zenronix.nbchat.train.core.util.TrainCommonUtil;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class NlsStrategyInvokeFactory {

    private static final Logger log = LoggerFactory.getLogger(NlsStrategyInvokeFactory.class);

    /**
     * Prefix for Redis keys; it is followed by the MD5 of the request's cache hash string.
     */
    private final static String TTS_CACHE_KEY_PREFIX = "nbchat-train:tts-cache:";


    private final RedisHelper redisHelper;
    private final NbchatTrainConfigProperties nbchatTrainConfigProperties;
    /**
     * Holds every NlsHelperApi bean; getApi searches it in list order.
     */
    private final List<NlsHelperApi> nlsHelperApis;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 30000)
    private NbchatRobotToolsApi nbchatRobotToolsApi;

    public NlsStrategyInvokeFactory(RedisHelper redisHelper,
                                    NbchatTrainConfigProperties nbchatTrainConfigProperties,
                                    List<NlsHelperApi> nlsHelperApis) {
        this.redisHelper = redisHelper;
        this.nbchatTrainConfigProperties = nbchatTrainConfigProperties;
        this.nlsHelperApis = nlsHelperApis;
    }

    /**
     * 获取配置的 anchor 类型
     *
     * @return anchor 类型
     */
    public String getAnchorConfig() {
        return nbchatTrainConfigProperties.getAnchorConfig();
    }


    public NlsHelperApi getApi() {
        return getApi(nbchatTrainConfigProperties.getAnchorConfig());
    }


    /**
     * 根据实现 anchor 类型获取对应的构建配置实现
     *
     * @param anchorType
     * @return 对应的 NlsHelperApi 实现
     */
    public NlsHelperApi getApi(String anchorType) {
        for (NlsHelperApi nlsHelperApi : nlsHelperApis) {
            // The first bean whose anchorConfig equals the type wins. anchorType must be non-null
            // because equals is called on it, and a type with no match throws.
            if (anchorType.equals(nlsHelperApi.anchorConfig())) {
                return nlsHelperApi;
            }
        }
        throw new RuntimeException("找不到NlsHelperApi实现接口: anchorType=" + anchorType);
    }

    /**
     * 语音合成
     *
     * @param request 语音合成参数 {@link TtsVoiceTaskRequest}
     * @return 语音结果 {@link TtsVoiceTaskContext}
     */
    public TtsVoiceTaskContext createAudioTask(TtsVoiceTaskRequest request) {
        // The default voice is filled in only when the anchor type was also missing. A caller who
        // gives an anchor type but no voice keeps a blank voice.
        if (StringUtils.isBlank(request.getAnchorType())) {
            request.setAnchorType(nbchatTrainConfigProperties.getTtsType());
            if (StringUtils.isBlank(request.getVoice())) {
                request.setVoice(AnchorType.getDefaultVoiceByCode(request.getAnchorType()));
            }
        }

        // Runs before the cache key is built, so the key is computed from the request after mark
        // tags are removed.
        request.setText(TrainCommonUtil.trimXmlTagName(request.getText(), "mark"));


        // The key depends only on getCacheHashCode, so requests that agree on that string share
        // one cached context.
        String cacheKey = TTS_CACHE_KEY_PREFIX + NiccCommonUtil.stringToMD5(request.getCacheHashCode());
        TtsVoiceTaskContext cacheContext = (TtsVoiceTaskContext) redisHelper.get(cacheKey);

        // A cache hit skips the backend call and all the subtitle work below, and returns the
        // stored result as it was saved.
        if (cacheContext != null) {
            log.info("从缓存中获取TTS任务：{}|{}", request, cacheContext);
            return cacheContext;
        }
        TtsVoiceTaskContext context = getApi(request.getAnchorType()).createAudioTask(request);
        try {
            /// 字幕优化
            if (context.getSentences() != null) {
                List<TtsVoiceResult> subtitles;
                if (OptimizedSubtitlesUtil.isEnglishSubtitles(context.getSentences())) {
                    subtitles = OptimizedSubtitlesUtil.optimizeEnglishSubtitles(context.getSentences());
                } else {
                    subtitles = OptimizedSubtitlesUtil.optimizeSubtitles(context.getSentences());
                }
                // Left empty, not null, when word splitting is off.
                List<TtsWordResult> words = new ArrayList<>();
                for (TtsVoiceResult subtitle : subtitles) {
                    // Word timings are computed from each subtitle's begin and end times before
                    // the trailing punctuation is removed below, so they cover the text with its
                    // punctuation.
                    if (request.isWordSplit()) {
                        List<TtsWordResult> wordResults = OptimizedSubtitlesUtil.calculateWordTime(subtitle.getText(), subtitle.getBegin_Time(), subtitle.getEnd_time());
                        words.addAll(wordResults);
                    }
                    subtitle.setText(OptimizedSubtitlesUtil.removeLastPunctuation(subtitle.getText()));
                }
                context.setSubtitles(subtitles);
                context.setWords(words);

                // When translation fails, the context is returned at once with untranslated
                // subtitles and the cache write below is skipped. A later identical request
                // therefore calls the backend again.
                if (request.isBilingual()) {
                    try {
                        translateSubtitles(request, context);
                    } catch (Exception e) {
                        log.error("字幕优化-翻译异常：{}", request, e);
                        return context;
                    }
                }
            }
            // Empty failure contexts have no audio address, so only successful syntheses are
            // cached, using the expiry value 259200.
            if (StringUtils.isNotBlank(context.getAudio_address())) {
                redisHelper.set(cacheKey, context, 259200);
            }
        } catch (Exception e) {
            log.error("字幕优化异常：{}", request, e);
            context.setSubtitles(context.getSentences());
        }
        return context;
    }

    /**
     * 录音文件识别
     *
     * @param request 录音文件识别参数 {@link AsrVoiceTaskRequest}
     * @return 任务结果 {@link AsrVoiceTaskContext}
     */
    public AsrVoiceTaskContext createAsrTask(AsrVoiceTaskRequest request) {
        if (StringUtils.isBlank(request.getAnchorType())) {
            request.setAnchorType(nbchatTrainConfigProperties.getAsrType());
        }
        return getApi(request.getAnchorType()).createAsrTask(request);
    }

    private void translateSubtitles(TtsVoiceTaskRequest _request, TtsVoiceTaskContext context) {
        List<TtsVoiceResult> subtitles = context.getSubtitles();
        if (subtitles == null || subtitles.isEmpty()) {
            return;
        }
        // Copies that carry only the text keep timing fields out of the prompt sent for
        // translation.
        List<TtsVoiceResult> inputList = subtitles.stream().map(t -> {
            TtsVoiceResult tmp = new TtsVoiceResult();
            tmp.setText(t.getText());
            return tmp;
        }).collect(Collectors.toList());
        // The target language is the opposite of the dominant one: Chinese-dominant source text
        // asks for English, anything else asks for Chinese.
        boolean isCh = OptimizedSubtitlesUtil.isChineseDominant(_request.getText());
        RobotPromptMessageRequest request = new RobotPromptMessageRequest();
        List<String> promptsList = new ArrayList<>();

        promptsList.add(JSONObject.toJSONString(inputList, SerializerFeature.SkipTransientField));

        if (isCh) {
            promptsList.add("英文");
        } else {
            promptsList.add("中文");
        }
        request.setUserId(_request.getUserId());
        request.setTenantCode(_request.getTenantCode());
        request.setPresetPrompts(promptsList);
        request.setRobotType("doubao_lite_32k");
        request.setPresetId("text_split_trans");
        request.setTrim(true);

        log.info("翻译字幕-请求：{}, ARG0 = {}", request, JSONObject.toJSONString(inputList, SerializerFeature.SkipTransientField));
        Rsp<RobotToolsChatResponse> resultMap = nbchatRobotToolsApi.getChatResult(request);
        log.info("翻译字幕-结果：{}", resultMap);
        // Thrown so that createAudioTask's inner catch returns the context without translations
        // and without caching it.
        if (!resultMap.isSuccess()) {
            throw new RuntimeException("翻译字幕失败");
        }
        if (resultMap.isSuccess()) {
            RobotToolsChatResponse response = resultMap.getData();
            if (StringUtils.isNotBlank(response.getContent())) {
                JSONArray subtitlesArray = JSONArray.parseArray(response.getContent());
                if (subtitlesArray.size() != subtitles.size()) {
                    log.warn("翻译字幕-结果-字幕长度不一致：{} -> {}", subtitles.size(), subtitlesArray.size());
                }
                // Pairs translations with subtitles by index up to the shorter length. Example: 5
                // subtitles and 4 returned items give the first four a bilingual text and leave
                // the fifth unchanged.
                for (int i = 0; i < subtitlesArray.size() && i < subtitles.size(); i++) {
                    JSONObject subtitleObject = subtitlesArray.getJSONObject(i);
                    String text = subtitleObject.getString("trans");
                    subtitles.get(i).setBilingualText(text);
                    subtitles.get(i).setIsCh(isCh);
                }
            }
        }
    }
}
