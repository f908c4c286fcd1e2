/*
 * Reply from the private speech synthesis service: a numeric code, a message, and data holding an
 * audio url and per-sentence results.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts.modelscope;

import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceResult;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 私有化语音合成接口的返回，code 为 0 表示成功
 */
@Data
public class TtsResponse implements Serializable {

    private Integer code;
    private String msg;
    private TtsData data;

    public boolean success() {
        // A null or non-zero code reports failure, and calling equals on a boxed 0 avoids unboxing
        // a null code.
        return Integer.valueOf(0).equals(code);
    }

    @Data
    public static class TtsData implements Serializable {
        /**
         * 音频地址
         */
        private String url;
        /**
         * 分句结果
         */
        private List<TtsVoiceResult> sentences;
    }
}
