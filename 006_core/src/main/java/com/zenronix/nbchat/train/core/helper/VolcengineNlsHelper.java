/*
 * Turns course and section text into speech and recorded audio into text through a remote speech
 * service's HTTP APIs, and reports every outcome to listener callbacks. Text jobs go through
 * createAudioTask(request). Voices ending in "_tob" or "_bigtts" go to createAiAudioTask, which
 * makes one blocking call and decodes base64 audio. Other voices submit a long-text job whose
 * task_id is then polled by getAudioResult, either on a new thread or inline. Recognition posts a
 * file path to an ASR endpoint and passes the sentences to the ASR listener. Endpoints, app id,
 * access key and default voice all come from the injected config properties.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.zenronix.nbchat.train.api.CourseVoiceAsrListener;
import com.zenronix.nbchat.train.api.CourseVoiceListener;
import com.zenronix.nbchat.train.api.NbchatTrainSectionApi;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceResult;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.modelscope.AsrResponse;
import com.zenronix.nbchat.train.api.bo.eums.AnchorType;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceAsrOnSuccess;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnError;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnSuccess;
import com.zenronix.nbchat.train.core.config.VolcengineConfigProperties;
import com.zenronix.nbchat.train.core.util.TrainCommonUtil;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.HttpClientHelper;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring bean implementing NlsHelperApi. The JSON request bodies are built with fastjson, OkHttp
 * or HttpClientHelper sends them, and poll responses are parsed with the static Jackson mapper.
 */
@Component
/**
 * 火山引擎-声音助手
 */
public class VolcengineNlsHelper implements NlsHelperApi {
    private static final Logger log = LoggerFactory.getLogger(VolcengineNlsHelper.class);
    /**
     * These four collaborators are injected through the constructor. Every listener call goes
     * through Optional.ofNullable, so a null listener means the callback is skipped rather than
     * failing.
     */
    private final VolcengineConfigProperties configProperties;
    private final CourseVoiceListener courseVoiceListener;
    private final CourseVoiceAsrListener courseVoiceAsrListener;
    private final NbchatTrainSectionApi nbchatTrainSectionApi;
    /**
     * Both mappers are field-injected and used only by the courseAll overload of createAudioTask,
     * to load a course description and a course's section list.
     */
    @Resource
    NbchatTrainCourseMapper nbchatTrainCourseMapper;
    @Resource
    NbchatTrainSectionsMapper nbchatTrainSectionsMapper;

    /**
     * Maps Chinese language names to the codes sent as the "language" field, for example "英语" to
     * "eng". It is filled once in the static block below.
     */
    static private Map<String, String> langMap = new HashMap<>();
    /**
     * Holds the reverse of langMap, from code back to Chinese name, with the same twelve entries.
     */
    static private Map<String, String> langKeyMap = new HashMap<>();

    static {
        langMap.put("中文", "cmn");
        langMap.put("英语", "eng");
        langMap.put("日语", "jpn");
        langMap.put("葡萄牙语", "por");
        langMap.put("西班牙语", "spa");
        langMap.put("印尼语", "ind");
        langMap.put("越南语", "vie");
        langMap.put("泰语", "tha");
        langMap.put("法语", "fra");
        langMap.put("德语", "deu");
        langMap.put("意大利语", "ita");
        langMap.put("阿拉伯语", "ara");

        langKeyMap.put("cmn", "中文");
        langKeyMap.put("eng", "英语");
        langKeyMap.put("jpn", "日语");
        langKeyMap.put("por", "葡萄牙语");
        langKeyMap.put("spa", "西班牙语");
        langKeyMap.put("ind", "印尼语");
        langKeyMap.put("vie", "越南语");
        langKeyMap.put("tha", "泰语");
        langKeyMap.put("fra", "法语");
        langKeyMap.put("deu", "德语");
        langKeyMap.put("ita", "意大利语");
        langKeyMap.put("ara", "阿拉伯语");

    }

    /**
     * Shared Jackson mapper built once at class load. getAudioResult uses it to read poll
     * responses into a fastjson JSONObject.
     */
    private static final ObjectMapper mapper;

    static {
        mapper = defaultObjectMapper();
    }

    /**
     * Each call returns a new mapper that skips unknown properties, leaves out null fields when
     * writing, and uses snake_case property names.
     */
    public static ObjectMapper defaultObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        return mapper;
    }

    public VolcengineNlsHelper(VolcengineConfigProperties configProperties,
                                CourseVoiceListener courseVoiceListener,
                                CourseVoiceAsrListener courseVoiceAsrListener,
                               NbchatTrainSectionApi nbchatTrainSectionApi){
        this.configProperties = configProperties;
        this.courseVoiceListener = courseVoiceListener;
        this.courseVoiceAsrListener = courseVoiceAsrListener;
        this.nbchatTrainSectionApi = nbchatTrainSectionApi;
    }
    /**
     * Reports the VOLCENGINE anchor code as the implementation tag for this helper.
     */
    @Override
    public String anchorConfig(){
        return AnchorType.VOLCENGINE.getCode();
    }
    @Override
    public void createAudioTask(String courseId , String sectionId ,boolean courseAll) {
        if(!courseAll){
            if(StringUtils.isNotEmpty(courseId)){
                NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(courseId);
                createAudioTask(courseId,null,course.getCourseDesc(),true);
            }
        }
        if(StringUtils.isNotEmpty(sectionId)){
            // The section's text is taken from the Rsp data returned by querySection and passed
            // straight on as the text to synthesize.
            Rsp<String> rsp =  nbchatTrainSectionApi.querySection(sectionId);
            createAudioTask(null,sectionId,rsp.getData(),true);
        }
        if(courseAll){
           if (StringUtils.isNotEmpty(courseId)){
               List<NbchatTrainSections> nbchatTrainSections = nbchatTrainSectionsMapper.selectBySectionIds(courseId,null);
               for(NbchatTrainSections section :nbchatTrainSections){
                   Rsp<String> rsp =  nbchatTrainSectionApi.querySection(section.getSectionId());
                   createAudioTask(null,section.getSectionId(),rsp.getData(),true);
               }
           }
        }
    }

    /**
     * 语音合成 - 大模型
     * @param request
     * @param speedRatio
     * @return
     */
    public TtsVoiceTaskContext createAiAudioTask(TtsVoiceTaskRequest request,Float speedRatio){
        // XML tags are stripped only on this path. The long-text path sends request text unchanged
        // and strips tags only from the returned sentences.
        String text = TrainCommonUtil.removeXMLTags(request.getText());
        String courseId = request.getCourseId();
        String sectionId = request.getSectionId();
        String voice = request.getVoice();
        // Uses the short synchronous ttsApi endpoint, not ttsLongApi, so the audio comes back in
        // the same response.
        String api = configProperties.getNlsBaseUrl() + configProperties.getTtsApi();
        String appId = configProperties.getAppId();
        String token = configProperties.getAccessKey();
        // This taskId is generated locally and only labels the listener callbacks. The body's
        // reqid is a separate UID created while building the request.
        String taskId = NiccCommonUtil.createGuestUID(true);

        // A null speed ratio defaults to 1. Normally the caller passes the speed already converted
        // by NlsHelperApi.convertRange.
        if(speedRatio==null){
            speedRatio = 1F;
        }
        // Only courseId and sectionId are set up front. On any failure the caller gets back a
        // context holding just these two.
        TtsVoiceTaskContext ttsVoiceTaskContext = new TtsVoiceTaskContext();
        ttsVoiceTaskContext.setCourseId(courseId);
        ttsVoiceTaskContext.setSectionId(sectionId);

        try {
            // The text goes through JSON.toJSONString, so it lands as a quoted, escaped JSON
            // string. The body is then parsed into bodyJson so its parts can be logged and posted
            // as an object.
            String body = "{\n" +
                    "    \"app\": {\n" +
                    "        \"appid\": \""+appId+"\",\n" +
                    "        \"token\": \""+token+"\",\n" +
                    "        \"cluster\": \"volcano_tts\"\n" +
                    "    },\n" +
                    "    \"user\": {\n" +
                    "        \"uid\": \"nbchat_train_001\"\n" +
                    "    },\n" +
                    "    \"audio\": {\n" +
                    "        \"voice_type\": \""+voice+"\",\n" +
                    "        \"encoding\": \"wav\",\n" +
                    "        \"speed_ratio\": "+speedRatio+"\n" +
                    "    }, " +
                    "  \"request\":{\n" +
                    "        \"reqid\": \""+NiccCommonUtil.createGuestUID(true)+"\",\n" +
                    "        \"text\": "+JSON.toJSONString(text)+",\n" +
                    "        \"operation\": \"query\"\n" +
                    "    }}";
            JSONObject bodyJson = JSON.parseObject(body);
            // 不记录 app 部分，避免凭证写入日志
            log.info("火山大模型语音合成-任务开始[{}]: {} {}",sectionId,bodyJson.getJSONObject("audio"),bodyJson.getJSONObject("request"));
            Map<String,String> headers = new HashMap<>();
            headers.put("Content-Type","application/json");
            // The token is sent both inside the "app" block and in this Authorization header.
            headers.put("Authorization","Bearer; "+token);
            String resp =  HttpClientHelper.doPost(api,headers,bodyJson,120000);
            JSONObject resultJson = JSON.parseObject(resp);
            // Only code 3000 is treated as success. Any other value, or a missing code, is logged,
            // reported through onError, and returns a context holding only courseId and sectionId.
            if(resultJson.containsKey("code") && resultJson.getIntValue("code")==3000){
                // The "data" field is base64 audio decoded to bytes here. Invalid base64 throws
                // IllegalArgumentException, which the catch below reports through onError.
                byte[] data = Base64.getDecoder().decode(resultJson.getString("data"));

                CourseVoiceOnSuccess onSuccess = CourseVoiceOnSuccess.builder()
                        .courseId(courseId)
                        .sectionId(sectionId)
                        .taskId(taskId)
                        .file(data)
                        .build();
                // The listener's onSuccess return value becomes the context's audio address. With
                // no listener, the address stays unset.
                Optional.ofNullable(courseVoiceListener).ifPresent(listener -> ttsVoiceTaskContext.setAudio_address(listener.onSuccess(onSuccess)));

                // Duration is read from the "addition" object. A single sentence entry spanning 0
                // to that duration is built, covering the whole stripped text.
                int duration = resultJson.getJSONObject("addition").getIntValue("duration");
                ttsVoiceTaskContext.setDuration(duration);
                List<TtsVoiceResult> sentences = new ArrayList<>();
                TtsVoiceResult result = TtsVoiceResult.builder()
                        .text(text)
                        .begin_Time(0)
                        .end_time(duration)
                        .build();
                sentences.add(result);
                ttsVoiceTaskContext.setSentences(sentences);
            }else{
                log.warn("火山大模型语音合成-任务失败[{}]: {}",sectionId,resp);
                Optional.ofNullable(courseVoiceListener).ifPresent(listener -> listener.onError(CourseVoiceOnError.builder().courseId(courseId).sectionId(sectionId).taskId(taskId).error(resp).build()));
            }
        }catch (Exception e){
            // Parse, network and decoding failures all end here. The exception message is passed
            // to onError and the partly filled context is still returned.
            log.error("火山大模型语音合成-任务异常[{}]: ",sectionId,e);
            Optional.ofNullable(courseVoiceListener).ifPresent(listener -> listener.onError(CourseVoiceOnError.builder().courseId(courseId).sectionId(sectionId).taskId(taskId).error(e.getMessage()).build()));
        }

        return ttsVoiceTaskContext;
    }

    /**
     * 判断语音人是否使用大模型语音合成
     * 大模型音色以 "_tob" 或 "_bigtts" 结尾
     * @param voice
     * @return
     */
    private boolean isAiVoice(String voice){
        return voice.endsWith("_tob")|| voice.endsWith("_bigtts");
    }

    @Override
    public TtsVoiceTaskContext createAudioTask(String courseId,String sectionId,String text,String voice,boolean async) {
        // Packs the arguments into a request, leaving language, volume, speech rate and pitch rate
        // unset, and hands it to the request-based overload.
        TtsVoiceTaskRequest request = new TtsVoiceTaskRequest();
        request.setCourseId(courseId);
        request.setSectionId(sectionId);
        request.setText(text);
        request.setVoice(voice);
        request.setAsync(async);
        return createAudioTask(request);
    }

    @Override
    public TtsVoiceTaskContext createAudioTask(TtsVoiceTaskRequest request) {
        // This is the main synthesis entry point, and the other createAudioTask overloads delegate
        // to it. It builds the long-text job body first, then decides between the large-model path
        // and the async long-text job.
        String text = request.getText();
        String courseId = request.getCourseId();
        String sectionId = request.getSectionId();
        String voice = request.getVoice();
        String ttsApi = configProperties.getNlsBaseUrl()+configProperties.getTtsLongApi();
        TtsVoiceTaskContext ttsVoiceTaskContext = new TtsVoiceTaskContext();
        String err = "";
        // Blank text returns an empty context at once, with no callback and without courseId or
        // sectionId set.
        if (StringUtils.isBlank(text)){
            log.info("语音合成[{}]-任务-语音内容不能为空！:{}",courseId,voice);
            return ttsVoiceTaskContext;
        }
        JSONObject tts = new JSONObject();
        // requestId is sent as reqid and also passed to getAudioResult, where it appears only in
        // log lines.
        String requestId = NiccCommonUtil.createGuestUID(true);
        tts.put("reqid", requestId);
        tts.put("appid", configProperties.getAppId());
        tts.put("text", text);
        tts.put("voice_type", voice);
        // Subtitles are requested so the finished job comes back with sentence entries, which
        // getAudioResult then cleans.
        tts.put("enable_subtitle", 1);
        tts.put("format", "wav");
        // 语言
        if (StringUtils.isNotBlank(request.getLanguage())) {
            // Known Chinese names are translated, for example "日语" becomes "jpn". Any other
            // non-blank value, such as "eng", is sent unchanged.
            if (langMap.containsKey(request.getLanguage())) {
                tts.put("language", langMap.get(request.getLanguage()));
            }else {
                tts.put("language", request.getLanguage());
            }
        }
        // 音量 取值范围[0, 100]
        Integer volume = request.getVolume();
        // 语速 取值范围[-500, 500]
        Integer speech_rate = request.getSpeechRate();
        // 语调，取值范围[-500, 500]
        Integer pitch_rate = request.getPitchRate();
        // 音量转换 取值范围[0.1, 2]
        float volumeRange = NlsHelperApi.convertRange(volume, 1f, 0f, 100f, 0.1f, 2f);
        tts.put("volume", volumeRange);
        // 语速 取值范围[0.2, 2]
        float speechRange = NlsHelperApi.convertRange(speech_rate, 1f, -500f, 500f, 0.2f, 2f);
        tts.put("speed", speechRange);
        // 语调 取值范围[0.1, 2]
        float pitchRange = NlsHelperApi.convertRange(pitch_rate, 1f, -500f, 500f, 0.1f, 2f);
        tts.put("pitch", pitchRange);

        // The AI check runs after the body is built, but only speechRange is carried over. The AI
        // path ignores language, volume, pitch and subtitles and rebuilds its own body from the
        // original request.
        if (this.isAiVoice(voice)){
            // 火山引擎 大模型语音合成
            return createAiAudioTask(request,speechRange);
        }

        // This log line includes the appid but not the access key, which goes only in the header.
        log.info("语音合成-任务开始[{}]: {}",sectionId,tts.toJSONString());

        // 创建请求体
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), tts.toJSONString());
        //创建请求
        Request tts_request = new Request.Builder()
                .url(ttsApi)
                .header("Resource-Id", "volc.tts_async.default")
                .header("Authorization", "Bearer; "+configProperties.getAccessKey())
                .header("Content-Type", "application/json")
                .post(reqBody)
                .build();
        // The submit call blocks. A response holding task_id counts as accepted, and any other
        // JSON counts as a rejection.
        try {
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(tts_request).execute();
            String result = response.body().string();
            response.close();
            log.info("语音合成-任务结果[{}]: {}",sectionId,result);
            JSONObject resultJson = JSON.parseObject(result);
            if (resultJson.containsKey("task_id")) {
                String taskId = resultJson.getString("task_id");
                log.info("语音合成-获取任务信息[{}]: task_id = {}",sectionId,taskId);
                // In async mode a new thread polls for the result, and the context returned here
                // holds only courseId and sectionId; the audio reaches callers only through the
                // listener. In sync mode this call blocks until polling ends and returns the
                // polled context.
                if (request.isAsync()) {
                    new Thread(()->{
                        getAudioResult(courseId,sectionId,taskId,requestId);
                    }).start();
                }else{
                    ttsVoiceTaskContext = getAudioResult(courseId,sectionId,taskId,requestId);
                }
            }else{
                // On rejection, the service's "message" text goes to onError with only sectionId
                // set, and no taskId exists yet.
                String error = resultJson.getString("message");
                log.error("语音合成-任务异常[{}]: {}",sectionId,resultJson.toJSONString());
                CourseVoiceOnError onError = CourseVoiceOnError.builder()
                        .sectionId(sectionId)
                        .error(error)
                        .build();
                Optional.ofNullable(courseVoiceListener).ifPresent(listener->{
                    listener.onError(onError);
                });
            }
        } catch (Exception e) {
            // Network or parse failures are reported the same way as a rejection, using the
            // exception message as the error text.
            CourseVoiceOnError onError = CourseVoiceOnError.builder()
                    .sectionId(sectionId)
                    .error(e.getMessage())
                    .build();
            Optional.ofNullable(courseVoiceListener).ifPresent(listener->{
                listener.onError(onError);
            });
            log.error("语音合成-任务异常[{}]: ",sectionId,e);
        }
        // courseId and sectionId are stamped on whichever context is returned, including one
        // replaced by getAudioResult, which does not set them itself.
        ttsVoiceTaskContext.setCourseId(courseId);
        ttsVoiceTaskContext.setSectionId(sectionId);
        return ttsVoiceTaskContext;
    }

    /**
     * 音频合成-任务-同步接口
     * @param ttsParam
     * @param sectionId
     * @return
     */
    public TtsVoiceTaskContext getSyncAudioTask(JSONObject ttsParam,String sectionId){
        // Posts a caller-built ttsParam unchanged to the synchronous ttsApi endpoint. Success is
        // judged only by whether "data" is present, not by a status code.
        TtsVoiceTaskContext ttsVoiceTaskContext = new TtsVoiceTaskContext();
        String ttsApi = configProperties.getNlsBaseUrl()+configProperties.getTtsApi();
        System.out.println(ttsApi);
        // 创建请求体
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), ttsParam.toJSONString());
        //创建请求
        Request tts_request = new Request.Builder()
                .url(ttsApi)
                .header("Authorization", "Bearer;"+configProperties.getAccessKey())
                .post(reqBody)
                .build();
        try {
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(tts_request).execute();
            String result = response.body().string();
            response.close();
            log.info("语音合成-任务结果[{}]: {}",sectionId,result);
            JSONObject resultJson = JSON.parseObject(result);
            // The null check covers a body that fastjson parses to null. The error text then stays
            // empty, and any other body without "data" is sent whole as the error.
            if (resultJson != null && resultJson.containsKey("data")){
                String base64 = resultJson.getString("data");
                byte[] bytes = base64ToBytes(base64);
                CourseVoiceOnSuccess success = CourseVoiceOnSuccess.builder()
                        .sectionId(sectionId)
                        .file(bytes)
                        .build();
                // The decoded bytes go to the listener with only sectionId set. Its returned
                // address is stored in the context only when a listener exists.
                Optional.ofNullable(courseVoiceListener).ifPresent(listener -> ttsVoiceTaskContext.setAudio_address(listener.onSuccess(success)));
            }else{
                String error = "";
                if (resultJson!=null){
                    error = resultJson.toJSONString();
                }
                CourseVoiceOnError onError = CourseVoiceOnError.builder()
                        .sectionId(sectionId)
                        .error(error)
                        .build();
                Optional.ofNullable(courseVoiceListener).ifPresent(listener->{
                    listener.onError(onError);
                });
            }
        } catch (Exception e) {
            CourseVoiceOnError onError = CourseVoiceOnError.builder()
                    .sectionId(sectionId)
                    .error(e.getMessage())
                    .build();
            Optional.ofNullable(courseVoiceListener).ifPresent(listener->{
                listener.onError(onError);
            });
            log.error("语音合成-任务异常[{}]: ",sectionId,e);
        }
        return ttsVoiceTaskContext;
    }

    /**
     * Uses the basic Base64 decoder, which throws IllegalArgumentException on malformed input.
     * Callers catch it and report it through onError.
     */
    private static byte[] base64ToBytes(String base64){
        return Base64.getDecoder().decode(base64);
    }

    @Override
    public TtsVoiceTaskContext createAudioTask(String courseId,String sectionId,String text,boolean async) {
        // Falls back to the voice set in the configuration properties.
        return createAudioTask(courseId,sectionId,text,configProperties.getVoice(),async);
    }

    @Override
    public AsrVoiceTaskContext createAsrTask(String courseId,String fileId,String filepath,boolean async) {
        // The IdWorker id serves as both taskId and requestId in the context, and requestTime
        // records when the call started.
        Long requestTime = System.currentTimeMillis();
        String taskId = IdWorker.nextAutoIdStr();
        String asrApi = configProperties.getNlsBaseUrl()+configProperties.getAsrApi();
        AsrVoiceTaskContext context = new AsrVoiceTaskContext();
        String err = "";
        try{
            // The request holds only the audio location and a flag asking for sentence-level
            // output, and is posted with no extra headers.
            JSONObject taskObject = new JSONObject();
            taskObject.put("audio_in",filepath);
            taskObject.put("enable_sentences",true);
            log.info("录音文件识别[{}]-任务-开始:{}",courseId,taskObject);
            String result = HttpClientHelper.doPost(asrApi,new HashMap<>(),taskObject,60000);
            log.info("录音文件识别[{}]-任务-完成:{}",courseId,result);
            // Only a valid JSON body that AsrResponse.success() accepts counts as recognition
            // success. Anything else falls through with the raw body as the error text.
            if (JSONObject.isValid(result)){
                AsrResponse response = JSONObject.parseObject(result,AsrResponse.class);
                if (response.success()){
                    context.setTaskId(taskId);
                    context.setRequestId(taskId);
                    context.setCourseId(courseId);
                    context.setRequestTime(requestTime);
                    context.setStatusCode(200);
                    context.setSentences(response.getData().getSentences());
                    CourseVoiceAsrOnSuccess onSuccess = CourseVoiceAsrOnSuccess.builder()
                            .courseId(courseId)
                            .fileId(fileId)
                            .taskContext(context)
                            .taskId(taskId)
                            .build();
                    Optional.ofNullable(courseVoiceAsrListener).ifPresent(listener->{
                        listener.onSuccess(onSuccess);
                    });
                    // Success returns early. Every other path, including exceptions, reaches the
                    // shared onError below and returns an empty context.
                    return context;
                }
            }
            err = result;
        } catch (Exception e) {
            log.error("录音文件识别[{}]-异常:",courseId,e);
            err = e.getMessage();
        }
        CourseVoiceOnError onError = CourseVoiceOnError.builder()
                .courseId(courseId)
                .fileId(fileId)
                .error(err)
                .build();
        Optional.ofNullable(courseVoiceAsrListener).ifPresent(listener->{
            listener.onError(onError);
        });
        return context;
    }

    @Override
    public AsrVoiceTaskContext createAsrTask(AsrVoiceTaskRequest request) {
        // Unpacks the request into the four-argument overload.
        return createAsrTask(request.getCourseId(),request.getFileId(),request.getFilePath(),request.isAsync());
    }

    private TtsVoiceTaskContext getAudioResult(String courseId,String sectionId,String taskId, String requestId) {
        // Fills the {appId} and {taskId} placeholders in the result-API template. For example,
        // ".../{appId}/{taskId}" with app id "a1" and task "t9" becomes ".../a1/t9", which is then
        // prefixed with the base URL.
        String appId = configProperties.getAppId();
        String address = "";
        String apiUrl = "";
        String urlBuilder = configProperties.getTtsResultApi().replace("{appId}",appId).replace("{taskId}",taskId);
        apiUrl = configProperties.getNlsBaseUrl() + urlBuilder;
        log.info("语音合成-获取录音[{}]: {}|{}",sectionId,taskId,apiUrl);
        TtsVoiceTaskContext context = new TtsVoiceTaskContext();
        int count = 0;
        // The pre-increment runs count from 1 to 499, so the status is polled at most 499 times,
        // with a 1 ms sleep before each poll.
        while (++count < 500) {
            try {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    // The RuntimeException is caught by the outer catch of this iteration, so an
                    // interrupt is logged and polling goes on.
                    throw new RuntimeException(e);
                }
                Request request = new Request.Builder()
                        .url(apiUrl)
                        .header("Resource-Id", "volc.tts_async.default")
                        .header("Authorization", "Bearer; "+configProperties.getAccessKey())
                        .get()
                        .build();

                OkHttpClient client = new OkHttpClient();
                Response response = client.newCall(request).execute();
                String result = null;
                if (response.body()!=null){
                    result = response.body().string();
                }
                response.close();
                log.info("语音合成-获取录音-结果[{}]: {}",sectionId,result);
                // The Jackson mapper reads the body into a fastjson JSONObject. A JSON null gives
                // null and leads to another poll, and a parse exception is logged before the next
                // poll.
                JSONObject resultJson = mapper.readValue(result, JSONObject.class);
                if (resultJson == null) {
                    // 结果为空，跳过本次
                    continue;
                }
                // Any response carrying a "code" key counts as a failed task and stops polling at
                // once.
                if (resultJson.containsKey("code")) {
                    log.error("语音合成-获取录音-失败[{}]: {}",sectionId,resultJson);
                    break;
                }else {
                    // getIntValue returns 0 for a missing key. So a response without task_status,
                    // or with status 0, is treated as still running, and only status 1 counts as
                    // done.
                    if (!resultJson.containsKey("task_id") || resultJson.getIntValue("task_status") != 1) {
                        // 任务尚未完成，继续轮询
                        continue;
                    }
                    // 任务完成，解析结果
                    context = resultJson.toJavaObject(TtsVoiceTaskContext.class);
                    // 去除 XML标签
                    Optional.ofNullable(context.getSentences()).ifPresent(sens-> {
                        for (TtsVoiceResult voiceResult:sens){
                            // Each sentence's text has XML tags removed and is trimmed, so the
                            // subtitles match plain text.
                            String txt = TrainCommonUtil.removeXMLTags(voiceResult.getText()).trim();
                            voiceResult.setText(txt);
                        }
                    });
                    address = context.getAudio_address();
                    log.info("语音合成-获取录音-地址[{}]: {}",sectionId,address);
                    break;
                }
            } catch (Exception e) {
                log.error("语音合成-获取录音-异常[{}]: taskId = {}, requestId = {}",sectionId, taskId, requestId,e);
            }
        }
        // A blank address covers every failure: the poll limit reached, an error code, repeated
        // exceptions, or a finished task with no address. The context returned may still hold
        // parsed data.
        if (StringUtils.isBlank(address)) {
            log.warn("语音合成-获取录音-失败[{}]: taskId = {}, requestId = {}",sectionId, taskId, requestId);
            CourseVoiceOnError onError = CourseVoiceOnError.builder()
                    .sectionId(sectionId)
                    .taskId(taskId)
                    .error("语音合成-获取录音-失败")
                    .build();
            Optional.ofNullable(courseVoiceListener).ifPresent(listener->{
                listener.onError(onError);
            });
            return context;
        }
        // On success the listener gets the remote address rather than audio bytes, and its return
        // value replaces the context's audio address.
        CourseVoiceOnSuccess onSuccess = CourseVoiceOnSuccess.builder()
                .courseId(courseId)
                .sectionId(sectionId)
                .taskId(taskId)
                .address(address)
                .build();
        // The copy exists because context is reassigned inside the loop, and a lambda can only
        // capture an effectively final variable.
        TtsVoiceTaskContext finalContext = context;
        Optional.ofNullable(courseVoiceListener).ifPresent(listener->{
            finalContext.setAudio_address(listener.onSuccess(onSuccess));
        });
        return finalContext;
    }
}
