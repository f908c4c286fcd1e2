/*
 * Manages a task white list through add, list and delete POST endpoints. Each one forwards its
 * request body to the white-list API and returns its result. All three carry RequiresRole with the
 * same four roles, so changing access means editing each annotation.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainTaskWhiteListApi;
import com.zenronix.nbchat.train.api.bo.task.NbchatTrainTaskWhiteListReqBO;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 任务白名单控制层
 */
@RestController
@RequestMapping("/train/task/white")
public class TrainTaskWhiteListController {
    private static final Logger log = LoggerFactory.getLogger(TrainTaskWhiteListController.class);
    private final NbchatTrainTaskWhiteListApi nbchatTrainTaskWhiteListApi;

    /**
     * The role list is set per method, so a new handler added here gets no role restriction unless
     * it carries the annotation as well.
     */
    @RequiresRole(value = {"sysAdmin", "orgAdmin", "tenantAdmin", "opUser"})
    @PostMapping("/add")
    public Rsp addWhiteList(@RequestBody NbchatTrainTaskWhiteListReqBO nbchatTrainTaskWhiteListReqBO) {
        return nbchatTrainTaskWhiteListApi.addWhiteList(nbchatTrainTaskWhiteListReqBO);
    }

    @RequiresRole(value = {"sysAdmin", "orgAdmin", "tenantAdmin", "opUser"})
    @PostMapping("/list")
    public RspList listWhiteList(@RequestBody NbchatTrainTaskWhiteListReqBO nbchatTrainTaskWhiteListReqBO) {

        return nbchatTrainTaskWhiteListApi.queryWhiteList(nbchatTrainTaskWhiteListReqBO);
    }

    @RequiresRole(value = {"sysAdmin", "orgAdmin", "tenantAdmin", "opUser"})
    @PostMapping("/delete")
    public Rsp deleteWhiteList(@RequestBody NbchatTrainTaskWhiteListReqBO nbchatTrainTaskWhiteListReqBO) {

        return nbchatTrainTaskWhiteListApi.deleteWhiteList(nbchatTrainTaskWhiteListReqBO);
    }

    /**
     * The only constructor fills the final API field. Spring uses it to build the controller
     * before any handler can run, even though it sits after the handlers.
     */
    public TrainTaskWhiteListController(NbchatTrainTaskWhiteListApi nbchatTrainTaskWhiteListApi) {
        this.nbchatTrainTaskWhiteListApi = nbchatTrainTaskWhiteListApi;
    }
}
