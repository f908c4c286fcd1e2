/*
 * Exposes text-to-speech as a Spring service and Dubbo provider, passing each request to
 * NlsStrategyInvokeFactory.createAudioTask. convertTextToSpeech checks the text and wraps the task
 * context in an Rsp, while createTtsTask returns the context as is.
 */
package com.zenronix.nbchat.train.core.service.impl.tts;

import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.eums.FileUploadDirEnum;
import com.zenronix.nbchat.train.api.tts.TdhTtsApi;
import com.zenronix.nbchat.train.core.helper.NlsStrategyInvokeFactory;
import com.zenronix.nbchat.train.core.util.TrainCommonUtil;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}" , group = "${nicc-dc-config.dubbo-provider.group}" , timeout = 5000)
public class TdhTtsServiceImpl implements TdhTtsApi {

    private static final Logger log = LoggerFactory.getLogger(TdhTtsServiceImpl.class) ;

    private final NlsStrategyInvokeFactory nlsStrategyInvokeFactory ;

    public TdhTtsServiceImpl(NlsStrategyInvokeFactory nlsStrategyInvokeFactory) {
        this.nlsStrategyInvokeFactory = nlsStrategyInvokeFactory;
    }

    @Override
    public Rsp convertTextToSpeech(TtsVoiceTaskRequest request) {
        // The cleaned text is used only for the blank check; the request passed on still carries
        // its original text.
        String text = TrainCommonUtil.removeXMLTags(request.getText()).trim() ;
        if(StringUtils.isBlank(text.trim())){
            return BaseRspUtils.createErrorRsp("请输入文本内容!") ;
        }
        // Overwrites any section id from the caller with the TTS directory code before the task is
        // created.
        request.setSectionId(FileUploadDirEnum.TTS_DIR.getCode());
        TtsVoiceTaskContext taskContext = nlsStrategyInvokeFactory.createAudioTask(request);
        if(taskContext.isSuccess()){
            return BaseRspUtils.createSuccessRsp(taskContext) ;
        }
        // The failed context is still returned, together with the error message.
        return BaseRspUtils.createErrorRsp(taskContext,"语音合成异常!") ;
    }

    @Override
    public TtsVoiceTaskContext createTtsTask(TtsVoiceTaskRequest taskRequest) {
        // Skips the text check and the section id setting done in convertTextToSpeech.
        return nlsStrategyInvokeFactory.createAudioTask(taskRequest) ;
    }
}
