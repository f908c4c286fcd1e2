/*
 * Exposes POST endpoints under /train/video/qa/record to query and save video question-and-answer
 * records through NbchatVideoQaRecordApi, passing each body unchanged.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatVideoQaRecordApi;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQaRecordBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 视频问答记录
 */
@RestController
@RequestMapping("/train/video/qa/record")
public class TrainVideoQaRecordController {
    @Resource
    private NbchatVideoQaRecordApi nbchatVideoQaRecordApi;

    @PostMapping("query")
    public Rsp query(@RequestBody NbchatVideoQaRecordBO request) {
        return nbchatVideoQaRecordApi.query(request);
    }

    @PostMapping("save")
    public Rsp save(@RequestBody NbchatVideoQaRecordBO request) {
        return nbchatVideoQaRecordApi.save(request);
    }
}
