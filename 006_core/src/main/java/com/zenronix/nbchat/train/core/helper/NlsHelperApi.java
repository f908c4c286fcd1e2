package com.zenronix.nbchat.train.core.helper;

import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;

public interface NlsHelperApi {

    String anchorConfig();

    /**
     * @param courseId
     * @param sectionId
     * @param courseAll 是否生成整个课程
     */
    @Deprecated
    void createAudioTask(String courseId, String sectionId, boolean courseAll);

    /**
     * 语音合成
     *
     * @param courseId
     * @param text
     * @return
     */
    TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, String voice, boolean async);

    TtsVoiceTaskContext createAudioTask(TtsVoiceTaskRequest request);


    TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, boolean async);

    /**
     * 录音文件识别
     *
     * @param courseId
     * @param filepath
     * @return
     */
    AsrVoiceTaskContext createAsrTask(String courseId, String fileId, String filepath, boolean async);

    AsrVoiceTaskContext createAsrTask(AsrVoiceTaskRequest request);

    /**
     * 将源范围转换为新范围
     *
     * @param inputVal      原始值
     * @param defaultVal    默认值
     * @param originalMin   原始范围-min
     * @param originalMax   原始范围-max
     * @param newMin        新范围-min
     * @param newMax        新范围-max
     * @return 转换后的值
     */
    static float convertRange(Integer inputVal, float defaultVal, float originalMin, float originalMax, float newMin, float newMax) {
        if (inputVal == null || inputVal > originalMax || inputVal < originalMin) {
            return defaultVal;
        }
        // 计算原始范围与新范围的跨度
        float originalRange = originalMax - originalMin;
        float newRange = newMax - newMin;
        // 计算新范围内的值
        float res = (((inputVal - originalMin) * newRange) / originalRange) + newMin;
        return Math.max(res, newMin);
    }
}
