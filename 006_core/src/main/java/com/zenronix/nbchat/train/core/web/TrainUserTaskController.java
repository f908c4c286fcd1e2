/*
 * Exposes one POST endpoint, /train/task/user/progress, that returns the learning task progress of
 * department users. It hands the department user query to UserTaskService directly, rather than
 * through an API interface.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.admin.api.bo.dept.SysDeptUserQueryReqBO;
import com.zenronix.nbchat.train.core.service.impl.trainTask.UserTaskService;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 人员学习任务进度
 */
@RestController
@RequestMapping("/train/task")
public class TrainUserTaskController {

    private static final Logger log = LoggerFactory.getLogger(TrainUserTaskController.class);

    private final UserTaskService userTaskService;

    public TrainUserTaskController(UserTaskService userTaskService) {
        this.userTaskService = userTaskService;
    }

    /**
     * Limited to the four listed admin and operator roles; the path has no leading slash, and
     * Spring still joins it to /train/task.
     */
    @PostMapping("user/progress")
    @RequiresRole(value = {"sysAdmin", "tenantAdmin", "orgAdmin", "opUser"})
    public RspList userProgress(@RequestBody SysDeptUserQueryReqBO request) {
        return userTaskService.userProgress(request);
    }

}
