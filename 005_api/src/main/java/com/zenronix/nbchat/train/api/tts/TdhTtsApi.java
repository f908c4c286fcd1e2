package com.zenronix.nbchat.train.api.tts;

import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 数字人语音合成接口
 *
 */
public interface TdhTtsApi {

    /**
     * 文本转语音
     */
    Rsp convertTextToSpeech(TtsVoiceTaskRequest request);

    /**
     * 创建语音合成任务
     */
    TtsVoiceTaskContext createTtsTask(TtsVoiceTaskRequest taskRequest);

}
