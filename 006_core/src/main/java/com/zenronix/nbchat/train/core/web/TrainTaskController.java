/*
 * Routes training-task operations under /train/task to TrainTaskApi. Every endpoint except save
 * forwards its body unchanged and returns the API result. Save also reads the task config from the
 * same request object after the save call. It publishes a modify-task event, keyed by tenant code
 * and task id, only when the save succeeded, the start status is "1" and an id is present.
 * course/list and /course/list/noauth both call queryTaskCourseList, so the two differ only in
 * path.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskConfigBO;
import com.zenronix.nbchat.train.api.trainTask.TrainTaskApi;
import com.zenronix.nbchat.train.core.service.impl.event.EventPublishFactory;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/task")
public class TrainTaskController {
    private static final Logger log = LoggerFactory.getLogger(TrainTaskController.class);

    private final TrainTaskApi trainTaskApi;

    public TrainTaskController(TrainTaskApi trainTaskApi) {
        this.trainTaskApi = trainTaskApi;
    }

    @PostMapping("save")
    public Rsp save(@RequestBody NbchatTrainTaskConfigBO request) {
        // Save runs first, and the event step below runs only if save succeeded.
        Rsp save = trainTaskApi.save(request);
        // The id and status are read after save returns, from the same request object that was
        // passed in. A null or empty id means no event is published.
        Integer taskId = request.getTaskConfig().getId();
        String startStatus = request.getTaskConfig().getStartStatus();
        // Example: a successful save with startStatus "1" and id 42 publishes an event with the
        // request's tenant code and "42". A status of "0", a null status or a failed save
        // publishes nothing. The save response is returned unchanged in every case.
        if (save.isSuccess() && "1".equals(startStatus) && ObjectUtils.isNotEmpty(taskId)) EventPublishFactory.publishModifyTaskEvent(request.getTenantCode(), String.valueOf(taskId));
        return save;
    }

    @PostMapping("list")
    public RspList list(@RequestBody NbchatTrainTaskBO request) {
        return trainTaskApi.list(request);
    }

    @PostMapping("info")
    public Rsp info(@RequestBody NbchatTrainTaskBO request) {
        return trainTaskApi.info(request);
    }

    @PostMapping("user/list")
    public RspList queryTask(@RequestBody NbchatTrainTaskBO request) {
        return trainTaskApi.queryTask(request);
    }

    @PostMapping("type/course")
    public RspList typeCourse(@RequestBody NbchatTrainTaskBO request) {
        return trainTaskApi.queryTaskCourse(request);
    }

    @PostMapping("analysis")
    public RspList analysis(@RequestBody NbchatTrainTaskBO request) {
        return trainTaskApi.analysis(request);
    }


    /**
     * 获取我的任务包含的课程
     */
    @PostMapping("course/list")
    public RspList queryTaskCourseList(@RequestBody NbchatTrainTaskBO request){
        return trainTaskApi.queryTaskCourseList(request);
    }
    /**
     * 获取我的任务包含的课程
     */
    @PostMapping("/course/list/noauth")
    public RspList queryTaskCourseListNoAuth(@RequestBody NbchatTrainTaskBO request){
        // Same API call and body as course/list. The noauth segment is only a route difference
        // within this controller.
        return trainTaskApi.queryTaskCourseList(request);
    }

}
