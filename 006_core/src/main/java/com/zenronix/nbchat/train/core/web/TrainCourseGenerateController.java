/*
 * Exposes a single POST /train/course/generate endpoint that binds a TranCourseGenerateRequest
 * from the JSON body and returns whatever NbchatCourseAiToolApi.generate produces, with no checks
 * or changes of its own. It shares the /train/course prefix with the course controller, so paths
 * must stay distinct across both classes.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatCourseAiToolApi;
import com.zenronix.nbchat.train.api.bo.generate.TranCourseGenerateRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p> train-course </p>
 */
@RestController
@RequestMapping("/train/course")
public class TrainCourseGenerateController {

    private static final Logger log = LoggerFactory.getLogger(TrainCourseGenerateController.class);

    private final NbchatCourseAiToolApi nbchatCourseAiToolApi;

    /**
     * Constructor injection of the only collaborator.
     */
    public TrainCourseGenerateController(NbchatCourseAiToolApi nbchatCourseAiToolApi) {
        this.nbchatCourseAiToolApi = nbchatCourseAiToolApi;
    }

    @PostMapping("/generate")
    public Rsp generate(@RequestBody TranCourseGenerateRequest request) {
        return nbchatCourseAiToolApi.generate(request);
    }
}
