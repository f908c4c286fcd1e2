/*
 * Exposes degree endpoints under /train/task/degree and splits them across two APIs. Create and
 * make go to CreateDegreeApi, while list, analysis and newAnalysis go to QueryDegreeApi. Every
 * endpoint takes the same degree body and returns the chosen API's response unchanged.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskDegreeBO;
import com.zenronix.nbchat.train.api.trainTask.CreateDegreeApi;
import com.zenronix.nbchat.train.api.trainTask.QueryDegreeApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学习方案控制器
 */
@RestController
@RequestMapping("/train/task/degree")
public class TrainTaskDegreeController {
    private static final Logger log = LoggerFactory.getLogger(TrainTaskDegreeController.class);

    private final QueryDegreeApi queryDegreeApi;

    private final CreateDegreeApi createDegreeApi;

    public TrainTaskDegreeController(QueryDegreeApi queryDegreeApi, CreateDegreeApi createDegreeApi) {
        this.queryDegreeApi = queryDegreeApi;
        this.createDegreeApi = createDegreeApi;
    }


    /**
     * Passes the whole body to create, unlike make, which sends only the id.
     */
    @PostMapping("create")
    public Rsp create(@RequestBody NbchatTrainTaskDegreeBO nbchatTrainTaskDegreeBO) {
        return createDegreeApi.create(nbchatTrainTaskDegreeBO);
    }

    /**
     * Only getId() from the body is used, so other fields are ignored. Any checked exception from
     * makeDegree leaves the handler to Spring's exception handling.
     */
    @PostMapping("make")
    public Rsp createDegree(@RequestBody NbchatTrainTaskDegreeBO nbchatTrainTaskDegreeBO) throws Exception {
        return createDegreeApi.makeDegree(nbchatTrainTaskDegreeBO.getId());
    }

    /**
     * List, analysis and newAnalysis share the same input type, so one request shape serves all
     * three queries.
     */
    @PostMapping("list")
    public RspList list(@RequestBody NbchatTrainTaskDegreeBO nbchatTrainTaskDegreeBO) {
        return queryDegreeApi.list(nbchatTrainTaskDegreeBO);
    }

    @PostMapping("analysis")
    public RspList analysis(@RequestBody NbchatTrainTaskDegreeBO nbchatTrainTaskDegreeBO) {
        return queryDegreeApi.analysis(nbchatTrainTaskDegreeBO);
    }
    /**
     * Runs beside analysis on separate paths with the same input, calling a separate query method.
     */
    @PostMapping("newAnalysis")
    public RspList newAnalysis(@RequestBody NbchatTrainTaskDegreeBO nbchatTrainTaskDegreeBO) {
        return queryDegreeApi.newAnalysis(nbchatTrainTaskDegreeBO);
    }



}
