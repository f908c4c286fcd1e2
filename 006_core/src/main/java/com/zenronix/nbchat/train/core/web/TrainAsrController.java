/*
 * Exposes POST /train/course/asr/task/create. It asks NlsStrategyInvokeFactory to create a speech
 * recognition task and turns the returned context into a success or error response according to
 * the context's success flag.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskRequest;
import com.zenronix.nbchat.train.core.helper.NlsStrategyInvokeFactory;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/train/course/asr")
public class TrainAsrController {

    private final static Logger log = LoggerFactory.getLogger(TrainAsrController.class);

    private final NlsStrategyInvokeFactory nlsStrategyInvokeFactory;

    public TrainAsrController(NlsStrategyInvokeFactory nlsStrategyInvokeFactory) {
        this.nlsStrategyInvokeFactory = nlsStrategyInvokeFactory;
    }

    @PostMapping("/task/create")
    public Rsp<AsrVoiceTaskContext> createAsrTask(@RequestBody AsrVoiceTaskRequest request){
        AsrVoiceTaskContext context = nlsStrategyInvokeFactory.createAsrTask(request);
        // The context is returned in both cases: as the data of a success Rsp, or passed along
        // with a fixed message into an error Rsp. A caller can therefore inspect it even when task
        // creation failed.
        if(context.isSuccess()){
            return BaseRspUtils.createSuccessRsp(context);
        }
        return BaseRspUtils.createErrorRsp(context,"语音识别异常!");
    }
}
