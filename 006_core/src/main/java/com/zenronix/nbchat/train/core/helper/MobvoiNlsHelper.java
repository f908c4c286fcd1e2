/*
 * Produces speech audio and subtitles from the Mobvoi TTS service for a course section. The
 * convenience overloads wrap their arguments in a TtsVoiceTaskRequest and call
 * createAudioTask(request). That method signs and posts a JSON body, reads the streamed audio into
 * memory, and fetches the subtitle file named by a response header. It parses the subtitles into
 * sentences and passes the audio bytes to CourseVoiceListener, whose return value becomes the
 * audio address. Failures are logged, and the partly filled context is still returned.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.CourseVoiceAsrListener;
import com.zenronix.nbchat.train.api.CourseVoiceListener;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.eums.AnchorType;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnSuccess;
import com.zenronix.nbchat.train.core.config.MobvoiConfigProperties;
import com.zenronix.nbchat.train.core.util.HttpClientUtil;
import com.zenronix.nbchat.train.core.util.SrtToJsonConverter;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MobvoiNlsHelper implements NlsHelperApi {
    private static final Logger log = LoggerFactory.getLogger(MobvoiNlsHelper.class);
    /**
     * Only main uses this constant; createAudioTask posts to the URL from MobvoiConfigProperties.
     */
    private static final String TTS_URL = "https://open.mobvoi.com/api/tts/v1";

    private final MobvoiConfigProperties configProperties;
    private final CourseVoiceListener courseVoiceListener;
    private final CourseVoiceAsrListener courseVoiceAsrListener;

    public MobvoiNlsHelper(MobvoiConfigProperties configProperties, CourseVoiceListener courseVoiceListener, CourseVoiceAsrListener courseVoiceAsrListener) {
        this.configProperties = configProperties;
        this.courseVoiceListener = courseVoiceListener;
        this.courseVoiceAsrListener = courseVoiceAsrListener;
    }

    @Override
    public String anchorConfig() {
        return AnchorType.MOBVOI.getCode();
    }

    @Override
    public void createAudioTask(String courseId, String sectionId, boolean courseAll) {

    }

    /**
     * 生成音频任务
     *
     * @param courseId 课件id
     * @param sectionId 章节id
     * @param text 文本
     * @param voice 音色
     */
    @Override
    public TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, String voice,boolean async) {
        // Volume, speech rate and pitch are left unset on the request, so convertRange receives
        // null for all three.
        TtsVoiceTaskRequest request = new TtsVoiceTaskRequest();
        request.setCourseId(courseId);
        request.setSectionId(sectionId);
        request.setText(text);
        request.setVoice(voice);
        request.setAsync(async);
        return this.createAudioTask(request);

    }

    @Override
    public TtsVoiceTaskContext createAudioTask(TtsVoiceTaskRequest request) {

        // The same id goes into the returned context and into the listener payload, so the stored
        // audio can be matched to this task.
        String task_id = NiccCommonUtil.createMsgId();

        JSONObject tts = new JSONObject();
        // The signature is appKey + secretKey + Unix time in seconds, hashed by stringToMD5. The
        // same timestamp is sent beside it, so both come from this one value, and it is reused at
        // the end to log elapsed seconds.
        long timestamp = System.currentTimeMillis() / 1000;
        String signature = configProperties.getAppKey() + configProperties.getSecretKey() + timestamp;
        tts.put("signature", NiccCommonUtil.stringToMD5(signature));
        tts.put("timestamp", timestamp);
        tts.put("appkey", configProperties.getAppKey());
        tts.put("speaker", request.getVoice());
        tts.put("ignore_limit", true);
        tts.put("gen_srt", true);
        tts.put("audio_type", "wav");
        tts.put("text", request.getText());

        Integer volume = request.getVolume(); // 0 ~ 100
        Integer speech_rate = request.getSpeechRate(); // -500 ~ 500
        Integer pitch_rate = request.getPitchRate(); // -500 ~ 500

        TtsVoiceTaskContext context = new TtsVoiceTaskContext();
        context.setTask_id(task_id);
        context.setSectionId(request.getSectionId());
        context.setCourseId(request.getCourseId());

        // 音量, 范围 0.1～1.0
        float volumeRange = NlsHelperApi.convertRange(volume, 1.0f, 0.00f, 100.00f, 0.1f, 1.00f);
        tts.put("volume", volumeRange);

        // 语速, 范围 0.5～2.0
        float speechRange = NlsHelperApi.convertRange(speech_rate, 1.0f, -500.0f, 500.0f, 0.5f, 2.0f);
        tts.put("speed", speechRange);

        // 音高, 范围 -10～10
        float pitchRange = NlsHelperApi.convertRange(pitch_rate, 0.0f, -500.0f, 500.0f, -10.0f, 10.0f);
        tts.put("pitch", pitchRange);

        // Both responses are declared outside the try so the finally block can close whichever
        // ones were opened.
        CloseableHttpResponse audioResponse = null;
        CloseableHttpResponse srtResponse = null;
        try {
            log.info("语音合成-任务开始[{}]: {}", this.anchorConfig(), tts.toJSONString());
            audioResponse = HttpClientUtil.doPostJsonStreaming(configProperties.getTtsUrl(), tts.toJSONString());
            Header firstHeader = audioResponse.getFirstHeader("Content-Type");

            // 判断是否有异常
            if (audioResponse.getEntity().isStreaming() && !firstHeader.getValue().contains("application/json")) {
                InputStream input = audioResponse.getEntity().getContent();
                // The whole audio file is read into one in-memory byte array before it is handed
                // to the listener.
                byte[] bytes = IOUtils.toByteArray(input);

                CourseVoiceOnSuccess onSuccess = CourseVoiceOnSuccess.builder()
                                                                     .courseId(context.getCourseId())
                                                                     .sectionId(context.getSectionId())
                                                                     .taskId(task_id)
                                                                     .file(bytes)
                                                                     .build();

                // The subtitle file is not part of the audio reply. Its URL arrives in the
                // srt_address header and is fetched with a separate GET. A null result leaves
                // sentences unset. A missing header throws into the catch before the listener
                // runs, so no audio address is set either.
                Header srtHeader = audioResponse.getFirstHeader("srt_address");
                String srtAddress = srtHeader.getValue();
                srtResponse = HttpClientUtil.getResult(srtAddress, null);
                if (srtResponse != null) {
                    String srtContent = EntityUtils.toString(srtResponse.getEntity(), "utf-8");
                    context.setSentences(SrtToJsonConverter.parseSrt(srtContent));
                }

                // 由监听器处理音频文件并返回音频地址
                Optional.ofNullable(courseVoiceListener).ifPresent(it -> context.setAudio_address(it.onSuccess(onSuccess)));

                // Elapsed time counts from the signing timestamp in whole seconds: a timestamp of
                // 1000 and an end of 1012 log 12 s.
                long end = System.currentTimeMillis() / 1000;
                log.info("语音合成-任务完成[{}]: {}, {} s", this.anchorConfig(), context.getAudio_address(), end - timestamp);
            } else {
                // On the error branch the JSON body is read as UTF-8 and logged together with the
                // request.
                String content = EntityUtils.toString(audioResponse.getEntity(), "utf-8");
                log.error("语音合成-任务失败[{}]: {}, {}", this.anchorConfig(), request, content);
            }
        } catch (Exception e) {
            log.error("语音合成-任务异常[{}]: {}", this.anchorConfig(), request, e);
        } finally {
            try {
                if (audioResponse != null) audioResponse.close();
                if (srtResponse != null) srtResponse.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // When the audio request fails early, the context carries only the task id, course id and
        // section id.
        return context;
    }

    /**
     * 生成音频任务
     *
     * @param courseId 课件id
     * @param sectionId 章节id
     * @param text 文本
     */
    @Override
    public TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text ,boolean async) {
        // This overload takes the voice from configuration instead of from the caller.
        TtsVoiceTaskRequest request = new TtsVoiceTaskRequest();
        request.setCourseId(courseId);
        request.setSectionId(sectionId);
        request.setText(text);
        request.setVoice(configProperties.getVoice());
        request.setAsync(async);
        return this.createAudioTask(request);

    }


    @Override
    public AsrVoiceTaskContext createAsrTask(String courseId, String fileId, String filepath, boolean async) {
        return null;
    }

    @Override
    public AsrVoiceTaskContext createAsrTask(AsrVoiceTaskRequest request) {
        return null;
    }


    /**
     * Runs the same request on its own against TTS_URL with literal credentials and text. Unlike
     * createAudioTask, it sends speed as a string and fixed volume and pitch without convertRange.
     * It then writes the audio and subtitle bytes to local files.
     */
    public static void main(String[] args) {

        String AppKey = "xx";
        String AppSecret = "xx";

        JSONObject tts = new JSONObject();
        long timestamp = System.currentTimeMillis() / 1000;
        String signature = AppKey + AppSecret + timestamp;
        tts.put("signature", NiccCommonUtil.stringToMD5(signature));
        tts.put("timestamp", timestamp);
        tts.put("appkey", AppKey);
        tts.put("speaker", "mercury_fatima_24k");
        tts.put("ignore_limit", true);
        tts.put("gen_srt", true);
        tts.put("audio_type", "wav");
        tts.put("text", "لا يهم كم أنت بطيء طالما أنك لن تتوقف. لا يوجد طريق مختصر إلى مكان يستحق الذهاب إليه. دائما خذ في عين الإعتبار أن قرار النجاح هو أهم من أي شيء آخر.");
        tts.put("speed", "1.0");
        tts.put("volume", 1.0);
        tts.put("pitch", 1.0);

        System.out.println(tts.toJSONString());

        CloseableHttpResponse audioResponse = null;
        CloseableHttpResponse srtResponse = null;
        try {
            audioResponse = HttpClientUtil.doPostJsonStreaming(TTS_URL, tts.toJSONString());
            Header firstHeader = audioResponse.getFirstHeader("Content-Type");

            // 判断是否有异常
            if (audioResponse.getEntity().isStreaming() && !firstHeader.getValue().contains("application/json")) {
                InputStream input = audioResponse.getEntity().getContent();
                byte[] bytes = IOUtils.toByteArray(input);
                FileUtils.writeByteArrayToFile(new File("/Users/demo/Downloads/sample.wav"),bytes);
            }else {
                System.out.println(EntityUtils.toString(audioResponse.getEntity(),"utf-8"));
            }

            // Unlike createAudioTask, this fetches the subtitle file even when the audio branch
            // took the error path.
            Header srtHeader = audioResponse.getFirstHeader("srt_address");
            String srtAddress = srtHeader.getValue();
            System.out.println("srt_address: " + srtAddress);
            srtResponse = HttpClientUtil.getResult(srtAddress, null);
            InputStream input = srtResponse.getEntity().getContent();
            byte[] bytes = IOUtils.toByteArray(input);
            FileUtils.writeByteArrayToFile(new File("/Users/demo/Downloads/sample.srt"),bytes);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (audioResponse != null) audioResponse.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each response is closed in its own try, so a failure to close the audio response
            // does not stop the subtitle response from being closed.
            try {
                if (srtResponse != null) srtResponse.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


}
