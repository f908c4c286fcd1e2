/*
 * Speech synthesis (TTS) and recorded-audio recognition (ASR) over HTTP endpoints from
 * ModelscopeConfigProperties, registered under the MODELSCOPE anchor code. Every TTS overload ends
 * in createAudioTask(TtsVoiceTaskRequest). That method strips tags from the text, posts it through
 * requestTts and returns a context holding the audio URL and sentence timings; any failure is also
 * reported to CourseVoiceListener.onError. ASR uploads the file to the private endpoint when one
 * is configured, and otherwise posts the file path to asrApi. Either way the outcome goes to
 * CourseVoiceAsrListener and the context is also returned to the caller.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.CourseVoiceAsrListener;
import com.zenronix.nbchat.train.api.CourseVoiceListener;
import com.zenronix.nbchat.train.api.NbchatTrainSectionApi;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceResult;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.modelscope.AsrResponse;
import com.zenronix.nbchat.train.api.bo.asr_tts.modelscope.TtsResponse;
import com.zenronix.nbchat.train.api.bo.eums.AnchorType;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceAsrOnSuccess;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnError;
import com.zenronix.nbchat.train.core.config.ModelscopeConfigProperties;
import com.zenronix.nbchat.train.core.util.TrainCommonUtil;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.HttpClientHelper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ModelscopeNlsHelper implements NlsHelperApi {

    private static final Logger log = LoggerFactory.getLogger(ModelscopeNlsHelper.class);

    private final ModelscopeConfigProperties configProperties;
    private final CourseVoiceListener courseVoiceListener;
    private final CourseVoiceAsrListener courseVoiceAsrListener;

    private final NbchatTrainSectionApi nbchatTrainSectionApi;

    /**
     * The two field-injected mappers are read only by the course/section batch overload of
     * createAudioTask.
     */
    @Resource
    NbchatTrainCourseMapper nbchatTrainCourseMapper;

    @Resource
    NbchatTrainSectionsMapper nbchatTrainSectionsMapper;

    public ModelscopeNlsHelper(ModelscopeConfigProperties configProperties,
                               CourseVoiceListener courseVoiceListener,
                               CourseVoiceAsrListener courseVoiceAsrListener,
                               NbchatTrainSectionApi nbchatTrainSectionApi) {
        this.configProperties = configProperties;
        this.courseVoiceListener = courseVoiceListener;
        this.courseVoiceAsrListener = courseVoiceAsrListener;
        this.nbchatTrainSectionApi = nbchatTrainSectionApi;
    }

    @Override
    public String anchorConfig() {
        // NlsStrategyInvokeFactory.getApi compares this code with the requested anchor type to
        // pick this implementation.
        return AnchorType.MODELSCOPE.getCode();
    }

    /**
     * Sends the voice name, the text and a sentence flag as JSON to the private TTS endpoint,
     * asking for sentence-level timing with the audio.
     */
    private TtsResponse requestTts(String courseId, String text, String voice) {
        JSONObject taskObject = new JSONObject();
        taskObject.put("tts_name", voice);
        taskObject.put("content", text);
        taskObject.put("if_sentences", "true");
        log.info("语音合成[{}]-任务-开始:{},{}", courseId, configProperties.getPrivateTtsApi(), taskObject);
        String result = HttpClientHelper.doPost(configProperties.getPrivateTtsApi(), new HashMap<>(), taskObject, 240000);
        log.info("语音合成[{}]-任务-完成:{}", courseId, result);
        if (JSONObject.isValid(result)) {
            return JSONObject.parseObject(result, TtsResponse.class);
        }
        // When the reply is not valid JSON, an empty TtsResponse is returned rather than null, so
        // the caller can still call success() on it.
        return new TtsResponse();
    }

    /**
     * The three branches are independent. With courseAll false, the course description is
     * synthesized and then the given section. With courseAll true, the given section is
     * synthesized and then every row from the section mapper. Example: courseAll=true, courseId
     * "c1" and sectionId "s1" synthesize s1 at the second branch and again in the loop if s1 is
     * among c1's rows. The returned contexts are discarded.
     */
    @Override
    public void createAudioTask(String courseId, String sectionId, boolean courseAll) {
        if (!courseAll && StringUtils.isNotEmpty(courseId)) {
            NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(courseId);
            this.createAudioTask(courseId, null, course.getCourseDesc(), true);
        }
        if (StringUtils.isNotEmpty(sectionId)) {
            Rsp<String> rsp = nbchatTrainSectionApi.querySection(sectionId);
            this.createAudioTask(null, sectionId, rsp.getData(), true);
        }

        if (courseAll && StringUtils.isNotEmpty(courseId)) {
            // The course id is passed with null as the second argument, and each returned row's
            // text is then fetched through querySection.
            List<NbchatTrainSections> nbchatTrainSections = nbchatTrainSectionsMapper.selectBySectionIds(courseId, null);
            for (NbchatTrainSections section : nbchatTrainSections) {
                Rsp<String> rsp = nbchatTrainSectionApi.querySection(section.getSectionId());
                this.createAudioTask(null, section.getSectionId(), rsp.getData(), true);
            }
        }
    }

    @Override
    public TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, String voice, boolean async) {
        TtsVoiceTaskRequest request = new TtsVoiceTaskRequest();
        request.setCourseId(courseId);
        request.setSectionId(sectionId);
        request.setText(text);
        request.setVoice(voice);
        request.setAsync(async);
        return createAudioTask(request);
    }

    /**
     * The overload that all other TTS overloads reach. It returns a context with task id, ids,
     * sentences and audio address only on success. On any other path it returns an empty context
     * after notifying the listener, except for blank text.
     */
    @Override
    public TtsVoiceTaskContext createAudioTask(TtsVoiceTaskRequest request) {
        String text = request.getText();
        String courseId = request.getCourseId();
        String sectionId = request.getSectionId();
        String voice = request.getVoice();
        String taskId = IdWorker.nextAutoIdStr();
        TtsVoiceTaskContext context = new TtsVoiceTaskContext();
        String err = "";
        try {
            // Blank input returns the empty context here, before the error notification below, so
            // listeners hear nothing for an empty text.
            if (StringUtils.isBlank(text)) {
                log.info("语音合成[{}]-任务-语音内容不能为空！:{}", courseId, voice);
                return context;
            }
            // The blank check runs on the raw text, so text that is only markup passes it and may
            // reach requestTts as an empty string after the tags are removed.
            text = TrainCommonUtil.removeXMLTags(text).trim();

            TtsResponse response = requestTts(courseId, text, voice);
            // On success the context is filled in before the URL check, so a success response
            // without a URL still falls through to the error path below.
            if (response.success()) {
                context.setTask_id(taskId);
                context.setCourseId(courseId);
                context.setSentences(response.getData().getSentences());
                context.setSectionId(sectionId);
                if (StringUtils.isNoneBlank(response.getData().getUrl())) {
                    context.setAudio_address(response.getData().getUrl());
                    return context;
                } else {
                    log.error("语音合成[{}]-任务-下载地址为空！:{}", courseId, response);
                }
            }
            // Reached both when success() is false and when the URL is blank. The message carries
            // the response code; an exception instead supplies its own message.
            err = "语音合成失败:" + response.getCode();
        } catch (Exception e) {
            log.error("语音合成[{}]-异常:", courseId, e);
            err = e.getMessage();
        }

        // 异步通知
        CourseVoiceOnError onError = CourseVoiceOnError.builder()
                .sectionId(sectionId)
                .taskId(taskId)
                .error(err)
                .build();
        // The listener may be absent; if so the failure is only logged and the empty context is
        // returned.
        Optional.ofNullable(courseVoiceListener).ifPresent(listener -> {
            listener.onError(onError);
        });
        return context;
    }

    @Override
    public TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, boolean async) {
        // Uses the voice configured in ModelscopeConfigProperties as the default.
        return createAudioTask(courseId, sectionId, text, configProperties.getVoice(), async);
    }

    /**
     * 录音文件识别
     *
     * @param courseId
     * @param filepath
     * @return
     */
    @Override
    public AsrVoiceTaskContext createAsrTask(String courseId, String fileId, String filepath, boolean async) {
        // Captured before the remote call, so the request time stored in the context is the time
        // the request started.
        Long requestTime = System.currentTimeMillis();
        String taskId = IdWorker.nextAutoIdStr();
        String asrApi = configProperties.getAsrApi();
        AsrVoiceTaskContext context = new AsrVoiceTaskContext();
        String err = "";
        try {
            // A non-blank private ASR URL takes priority and the asrApi path is never tried.
            // Success there is judged by a non-blank task id, because createPrivateAsrTask returns
            // a bare context on failure. Its exceptions are caught below and reported through
            // notifyAsrError.
            if (StringUtils.isNotBlank(configProperties.getPrivateAsrApi())) {
                AsrVoiceTaskContext privateContext = createPrivateAsrTask(filepath);
                if (StringUtils.isNotBlank(privateContext.getTaskId())) {
                    notifyAsrSuccess(courseId, fileId, privateContext);
                } else {
                    notifyAsrError(courseId, fileId, "私有语音识别失败");
                }
                return privateContext;
            }

            JSONObject taskObject = new JSONObject();
            taskObject.put("audio_in", filepath);
            taskObject.put("enable_sentences", true);
            log.info("录音文件识别[{}]-任务-开始:{}", courseId, taskObject);
            // The file path, not the file content, is sent; the remote service fetches the audio
            // itself.
            String result = HttpClientHelper.doPost(asrApi, new HashMap<>(), taskObject, 60000);
            log.info("录音文件识别[{}]-任务-完成:{}", courseId, result);
            if (JSONObject.isValid(result)) {
                AsrResponse response = JSONObject.parseObject(result, AsrResponse.class);
                if (response.success()) {
                    context.setTaskId(taskId);
                    context.setRequestId(taskId);
                    context.setCourseId(courseId);
                    context.setRequestTime(requestTime);
                    context.setStatusCode(200);
                    context.setSentences(response.getData().getSentences());
                    notifyAsrSuccess(courseId, fileId, context);

                    return context;
                }
            }
            // For invalid JSON or an unsuccessful response, the raw reply text becomes the error
            // reported to the listener.
            err = result;
        } catch (Exception e) {
            log.error("录音文件识别[{}]-异常:", courseId, e);
            err = e.getMessage();
        }
        // Shared failure exit for both the bad reply and the exception. The returned context has
        // no task id or sentences.
        notifyAsrError(courseId, fileId, err);
        return context;
    }

    /**
     * 异步通知识别成功
     */
    private void notifyAsrSuccess(String courseId, String fileId, AsrVoiceTaskContext context) {
        // The task id for the listener comes from the context, so private and public recognition
        // each report their own generated id.
        CourseVoiceAsrOnSuccess asrOnSuccess = CourseVoiceAsrOnSuccess.builder()
                .courseId(courseId)
                .fileId(fileId)
                .taskContext(context)
                .taskId(context.getTaskId())
                .build();
        Optional.ofNullable(courseVoiceAsrListener).ifPresent(listener -> {
            listener.onSuccess(asrOnSuccess);
        });
    }

    /**
     * 异步通知识别失败
     */
    private void notifyAsrError(String courseId, String fileId, String error) {
        // Unlike the TTS error, this carries the course and file ids but no task id.
        CourseVoiceOnError onError = CourseVoiceOnError.builder()
                .courseId(courseId)
                .fileId(fileId)
                .error(error)
                .build();
        Optional.ofNullable(courseVoiceAsrListener).ifPresent(listener -> {
            listener.onError(onError);
        });
    }

    /**
     * Downloads the audio from an HTTP(S) URL and uploads it as a multipart file. It returns a
     * filled context on success and a new empty context otherwise; URL and network errors are
     * thrown to the caller.
     */
    private AsrVoiceTaskContext createPrivateAsrTask(String inputUrl) throws Exception {
        String taskId = IdWorker.nextAutoIdStr();

        String url = configProperties.getPrivateAsrApi();
        String sign = configProperties.getPrivateAsrSign();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);

        // 获取输入流
        URL sourceUrl = new URL(inputUrl);
        String protocol = sourceUrl.getProtocol();
        // Any scheme other than http or https is rejected before a connection is opened, which
        // keeps file: and similar URLs out.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new IllegalArgumentException("不支持的文件地址协议: " + protocol);
        }
        URLConnection connection = sourceUrl.openConnection();
        // Both the connect and read timeouts are 20000 milliseconds, following the
        // java.net.URLConnection units.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        InputStream inputStream = connection.getInputStream();

        // The stream goes up in the "files" part, named with the task id plus ".wav", and the
        // configured sign is sent as a form field.
        HttpEntity entity = HttpClientHelper.buildMultipartEntity("files", inputStream, ContentType.APPLICATION_OCTET_STREAM, taskId + ".wav", paramMap);
        String res = HttpClientHelper.doPostFile(url, new HashMap<>(), entity);
        if (JSONObject.isValid(res)) {
            AsrResponse response = JSONObject.parseObject(res, AsrResponse.class);
            if (response.success()) {
                AsrVoiceTaskContext context = new AsrVoiceTaskContext();
                context.setTaskId(taskId);
                context.setRequestId(taskId);
                context.setStatusCode(200);
                // Only data.text is read, so the whole transcript becomes one sentence with the
                // fixed begin 0 and end 100, rather than real per-sentence timings.
                List<AsrVoiceResult> sentences = new ArrayList<>();
                AsrVoiceResult result = new AsrVoiceResult();
                result.setText(response.getData().getText());
                result.setBeginTime(0);
                result.setEndTime(100);
                sentences.add(result);
                context.setSentences(sentences);
                return context;
            }
        } else {
            log.error("私有语音识别异常: {}", res);
        }
        // A JSON reply that is not a success falls through here without a log line; only replies
        // that are not JSON are logged above.
        return new AsrVoiceTaskContext();
    }

    @Override
    public AsrVoiceTaskContext createAsrTask(AsrVoiceTaskRequest request) {
        // Unpacks the request and passes the async flag through unchanged.
        return createAsrTask(request.getCourseId(),
                request.getFileId(),
                request.getFilePath(),
                request.isAsync());
    }
}
