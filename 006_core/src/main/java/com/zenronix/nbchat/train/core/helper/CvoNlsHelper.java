/*
 * Sends one text-to-speech request to the configured CosyVoice URL as a JSON POST and maps the
 * reply into a TtsVoiceTaskContext. createAudioTask(TtsVoiceTaskRequest) builds the body from the
 * request's text, voice, volume and speech rate and sends it through RestApiHelper. It then copies
 * the duration, the saved audio URL and the per-sentence results out of the reply's data object.
 * Errors are logged and caught, so the caller gets a context back instead of an exception.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceResult;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.eums.AnchorType;
import com.zenronix.nbchat.train.core.config.CosyVoiceConfigProperties;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CvoNlsHelper implements NlsHelperApi {
    private static final Logger log = LoggerFactory.getLogger(CvoNlsHelper.class);
    private final CosyVoiceConfigProperties configProperties;
    private final RestApiHelper restApiHelper;

    public CvoNlsHelper(CosyVoiceConfigProperties configProperties, RestApiHelper restApiHelper) {
        this.configProperties = configProperties;
        this.restApiHelper = restApiHelper;
    }

    @Override
    public String anchorConfig() {
        // Identifies this helper by the COSYVOICE anchor code, which the log lines below use to
        // tag themselves.
        return AnchorType.COSYVOICE.getCode();
    }

    @Override
    public void createAudioTask(String courseId, String sectionId, boolean courseAll) {

    }

    @Override
    public TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, String voice, boolean async) {
        return null;
    }

    @Override
    public TtsVoiceTaskContext createAudioTask(TtsVoiceTaskRequest request) {

        log.info("语音合成[{}]-任务-开始: {}", this.anchorConfig(), request);

        String ttsUrl = configProperties.getTtsUrl();
        String text = request.getText();
        // Sentences starts as an empty list so that the blank-text return and any failure before
        // the reply is mapped still hand back a non-null list; duration and audio address stay
        // unset in those cases.
        TtsVoiceTaskContext ttsVoiceTaskContext = new TtsVoiceTaskContext();
        ttsVoiceTaskContext.setSentences(new ArrayList<>());
        if (StringUtils.isBlank(text)) {
            log.info("语音合成-任务-语音内容不能为空！:{}",request);
            return ttsVoiceTaskContext;
        }


        // The body holds a fixed tts_name, the text as content, and a nested infer_params_user
        // object that carries action a2a and the voice id.
        JSONObject tts = new JSONObject();
        tts.put("tts_name", "cosy_voice_underline");
        tts.put("content", text);
        JSONObject obj = new JSONObject();
        obj.put("action", "a2a");
        obj.put("voice_id", request.getVoice());
        tts.put("infer_params_user", obj);
        Integer volume = request.getVolume();
        Integer speech_rate = request.getSpeechRate();
        // Volume, on a 0–100 scale, and speech rate, on a -500–500 scale, go to convertRange with
        // those source bounds and with target bounds of 0.1–2.0 and 0.2–2.0; the results are sent
        // as volume and change_speed.
        float volumeRange = NlsHelperApi.convertRange(volume, 1.0f, 0.00f, 100.00f, 0.1f, 2.00f);
        tts.put("volume", volumeRange);
        float speechRange = NlsHelperApi.convertRange(speech_rate, 1.0f, -500.0f, 500.0f, 0.2f, 2.0f);
        tts.put("change_speed", speechRange);

        log.info("语音合成[{}]-任务-请求: {}", this.anchorConfig(), tts);
        try {

            String response = restApiHelper.post(ttsUrl, tts);

            // A reply that is not valid JSON is only logged. A non-zero code is logged and data is
            // read afterwards. If data, save or sentences is absent, the NullPointerException
            // lands in the catch below and the context keeps its empty sentence list.
            if (JSONObject.isValid(response)) {
                JSONObject result = JSON.parseObject(response);
                Integer code = result.getInteger("code");
                if(code != 0){
                    log.error("语音合成[{}]-任务-失败: {}|{}", this.anchorConfig(), tts, result);
                }
                JSONObject data = result.getJSONObject("data");
                Integer duration = data.getInteger("duration");
                String url = data.getJSONObject("save").getString("url");
                JSONArray sentences = data.getJSONArray("sentences");
                // The sentences array is serialised again and parsed into TtsVoiceResult objects,
                // so the context stores a typed list instead of raw JSON.
                List<TtsVoiceResult> ttsVoiceResults = JSONArray.parseArray(sentences.toJSONString(), TtsVoiceResult.class);

                ttsVoiceTaskContext.setDuration(duration);
                ttsVoiceTaskContext.setAudio_address(url);
                ttsVoiceTaskContext.setSentences(ttsVoiceResults);
            }else {
                log.error("语音合成[{}]-任务-失败: {}｜{}", this.anchorConfig(), tts,request);
            }

        } catch (Exception e) {
            log.error("语音合成[{}]-任务-异常: {}|{}", this.anchorConfig(), tts,request, e);
        }

        return ttsVoiceTaskContext;
    }

    @Override
    public TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, boolean async) {
        return null;
    }

    @Override
    public AsrVoiceTaskContext createAsrTask(String courseId, String fileId, String filepath, boolean async) {
        return null;
    }

    @Override
    public AsrVoiceTaskContext createAsrTask(AsrVoiceTaskRequest request) {
        return null;
    }


}
