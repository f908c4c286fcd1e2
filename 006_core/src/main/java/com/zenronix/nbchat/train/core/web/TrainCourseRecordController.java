/*
 * Serves a user's own course records under /train/user/course: listing the user's courses, saving
 * a personal training record and starring a course. Each handler forwards its JSON body to
 * NbchatUserTrainRecordApi and returns the response unchanged, and the controller holds no state
 * beyond that injected API.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatUserTrainRecordApi;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户培训记录表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/train/user/course")
public class TrainCourseRecordController {
    private static final Logger log = LoggerFactory.getLogger(TrainCourseRecordController.class);
    private final NbchatUserTrainRecordApi nbchatUserTrainRecordApi;

    public TrainCourseRecordController(NbchatUserTrainRecordApi nbchatUserTrainRecordApi) {
        this.nbchatUserTrainRecordApi = nbchatUserTrainRecordApi;
    }

    /**
     * 个人课程列表
     *
     * @return RspList
     */
    @PostMapping("/list")
    public RspList getUserTrainCourses(@RequestBody TranUserCourseQueryReqBO request) {
        // The result is an RspList, so how the list is wrapped or paged is shaped by the API
        // rather than here.
        return nbchatUserTrainRecordApi.getUserTrainCourses(request);
    }

    /**
     * 保存个人课程
     *
     * @param request
     * @return
     */
    @PostMapping("/save")
    public Rsp saveUserTrainRecord(@RequestBody TranUserCourseSaveReqBO request) {
        // Saving a record and starring a course both bind TranUserCourseSaveReqBO; the endpoint
        // path, not the body type, decides which API method runs.
        return nbchatUserTrainRecordApi.saveUserTrainRecord(request);
    }

    /**
     * 收藏课程
     *
     * @param request
     * @return
     */
    @PostMapping("/star")
    public Rsp collectCourse(@RequestBody TranUserCourseSaveReqBO request) {
        return nbchatUserTrainRecordApi.collectCourse(request);
    }

}
