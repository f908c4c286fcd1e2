/*
 * Handles text-to-speech requests under /train/course/tts through NlsStrategyInvokeFactory.
 * /task/create strips XML tags from the text and rejects blank input. It then asks the factory to
 * create an audio task and maps the returned context to a success or an error response. /new logs
 * the request and calls the factory's API directly with the course id, section id and text.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.asr_tts.TtsReqBO;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.core.helper.NlsStrategyInvokeFactory;
import com.zenronix.nbchat.train.core.util.TrainCommonUtil;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/course/tts")
public class TrainTTSController {
    private static final Logger log = LoggerFactory.getLogger(TrainTTSController.class);
    private final NlsStrategyInvokeFactory nlsStrategyInvokeFactory;

    public TrainTTSController(NlsStrategyInvokeFactory nlsStrategyInvokeFactory) {
        this.nlsStrategyInvokeFactory = nlsStrategyInvokeFactory;
    }

    @PostMapping("/task/create")
    public Rsp<TtsVoiceTaskContext> createTtsTask(@RequestBody TtsVoiceTaskRequest request) {
        // The blank check runs on the tag-stripped copy, so text made only of markup and
        // whitespace is refused here. The factory still receives the original request, not this
        // stripped string.
        String text = TrainCommonUtil.removeXMLTags(request.getText()).trim();
        if (StringUtils.isBlank(text.trim())) {
            return BaseRspUtils.createErrorRsp("请输入文本内容!");
        }
        TtsVoiceTaskContext context = nlsStrategyInvokeFactory.createAudioTask(request);
        // A failed context is passed along with the error message, so the caller gets both the
        // message and the context's fields.
        if (context.isSuccess()) {
            return BaseRspUtils.createSuccessRsp(context);
        }
        return BaseRspUtils.createErrorRsp(context, "语音合成异常!");
    }

    @PostMapping("new")
    public TtsVoiceTaskContext createTts(@RequestBody TtsReqBO ttsReqBO) {
        log.info("tts开始 :{}", ttsReqBO);
        // Skips the tag stripping and blank check of /task/create and returns the raw context
        // rather than an Rsp wrapper. The final true is handed to createAudioTask as given.
        return nlsStrategyInvokeFactory.getApi().createAudioTask(ttsReqBO.getCourseId(), ttsReqBO.getSectionId(), ttsReqBO.getTxt(),true);
    }



    /**
     * 已废弃，仅记录请求日志
     */
    @PostMapping("course")
    @Deprecated
    public void createCourseTts(@RequestBody TtsReqBO ttsReqBO) {
        log.info("tts开始 :{}", ttsReqBO);
    }
}
