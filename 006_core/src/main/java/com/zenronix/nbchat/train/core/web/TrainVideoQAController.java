/*
 * Exposes POST endpoints under /train/video/qa to add and query video questions and to submit
 * video exam answers, each forwarding to NbchatTrainVideoQaApi. A fourth endpoint only logs its
 * request.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainVideoQaApi;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQaBO;
import com.zenronix.nbchat.train.api.bo.video.VideoExamSubmitReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 视频考试
 */
@RestController
@RequestMapping("/train/video/qa")
public class TrainVideoQAController {
    private static final Logger log = LoggerFactory.getLogger(TrainVideoQAController.class);
    /**
     * Package-private and not final, but still set through the package-private constructor, which
     * Spring uses as the class's only constructor.
     */
    NbchatTrainVideoQaApi nbchatTrainVideoQaApi;

    TrainVideoQAController(NbchatTrainVideoQaApi nbchatTrainVideoQaApi) {
        this.nbchatTrainVideoQaApi = nbchatTrainVideoQaApi;
    }

    @PostMapping("add")
    public Rsp add(@RequestBody NbchatVideoQaBO request) {
        return nbchatTrainVideoQaApi.add(request);
    }

    @PostMapping("query")
    public RspList query(@RequestBody NbchatVideoQaBO request) {
        return nbchatTrainVideoQaApi.query(request);
    }

    @PostMapping("submit")
    public Rsp submit(@RequestBody VideoExamSubmitReqBO request) {
        return nbchatTrainVideoQaApi.submit(request);
    }

    @PostMapping("valid")
    public Rsp testValid(@RequestBody VideoExamSubmitReqBO request) {
        // Logs the bound request through its toString and returns null, so the response has no
        // body and the log line is the only effect.
        log.info("valid success:{}", request);
        return null;
    }


}
