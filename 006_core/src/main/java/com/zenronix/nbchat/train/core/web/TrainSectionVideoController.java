/*
 * Exposes two POST endpoints under /train/course/video that take the same section-video request
 * body: click passes it to handleVideoStst and index passes it to queryVideoIndex, each returning
 * the API's Rsp unchanged.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.TrainSectionVideoApi;
import com.zenronix.nbchat.train.api.bo.video.SectionVideoStstReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/course/video")
public class TrainSectionVideoController {
    private static final Logger log = LoggerFactory.getLogger(TrainSectionVideoController.class);

    @Resource
    TrainSectionVideoApi trainSectionVideoApi;

    /**
     * No field is checked here, so a body with missing values reaches handleVideoStst as sent.
     */
    @PostMapping("click")
    public Rsp click(@RequestBody SectionVideoStstReqBO sectionVideoStstReqBO) {
        return trainSectionVideoApi.handleVideoStst(sectionVideoStstReqBO);
    }

    /**
     * Takes the same request type as click, so which fields matter for the index lookup is decided
     * by queryVideoIndex.
     */
    @PostMapping("index")
    public Rsp queryIndex(@RequestBody SectionVideoStstReqBO sectionVideoStstReqBO) {
        return trainSectionVideoApi.queryVideoIndex(sectionVideoStstReqBO);
    }

}
