/*
 * Reply from the private speech recognition service: a numeric code, a message, and data holding
 * the full text and per-sentence results.
 */
package com.zenronix.nbchat.train.api.bo.asr_tts.modelscope;

import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceResult;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 私有化语音识别接口的返回，code 为 0 表示成功
 */
@Data
public class AsrResponse implements Serializable {

    private Integer code;
    private String msg;
    private AsrData data;

    public boolean success() {
        // Calling equals on a boxed 0 avoids unboxing, so a null code yields false instead of a
        // NullPointerException.
        return Integer.valueOf(0).equals(code);
    }

    @Data
    public static class AsrData implements Serializable {
        /**
         * 识别出的全文
         */
        private String text;
        /**
         * 分句结果
         */
        private List<AsrVoiceResult> sentences;
    }
}
