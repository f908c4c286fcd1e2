/*
 * Exposes course management over HTTP POST under /train/course: listing, fetching, deleting and
 * saving courses, the popular-course list, course text content and course sections. Every handler
 * binds a JSON request body and hands it straight to the injected NbchatTrainCourseApi, returning
 * that call's Rsp or RspList unchanged. Validation, persistence and error reporting therefore all
 * sit behind the API, and the controller keeps no state of its own.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainCourseApi;
import com.zenronix.nbchat.train.api.bo.course.NbchatTrainCourseTextBO;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseHotHubBO;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseSectionsQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseSaveReqBO;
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
 * 课程表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/train/course")
public class TrainCourseController {
    private static final Logger log = LoggerFactory.getLogger(TrainCourseController.class);
    /**
     * Single collaborator for every endpoint in this controller, final and assigned once through
     * the constructor.
     */
    private final NbchatTrainCourseApi nbchatTrainCourseApi;

    /**
     * Constructor injection: Spring supplies the NbchatTrainCourseApi bean when it creates the
     * controller, and nothing else sets the field.
     */
    public TrainCourseController(NbchatTrainCourseApi nbchatTrainCourseApi) {
        this.nbchatTrainCourseApi = nbchatTrainCourseApi;
    }

    /**
     * 查询课程列表
     *
     * @param request
     * @return
     */
    @PostMapping("/list")
    public RspList getCourses(@RequestBody TranCourseQueryReqBO request) {
        // List, get and delete all accept the same TranCourseQueryReqBO shape; which of its fields
        // each call reads is decided by the API, not here.
        return nbchatTrainCourseApi.getCourses(request);
    }

    /**
     * 查询课程信息
     *
     * @param request
     * @return
     */
    @PostMapping("/get")
    public Rsp getCourse(@RequestBody TranCourseQueryReqBO request) {
        return nbchatTrainCourseApi.getCourse(request);
    }

    /**
     * 删除课程
     *
     * @param request
     * @return
     */
    @PostMapping("/delete")
    public Rsp deleteCourse(@RequestBody TranCourseQueryReqBO request) {
        return nbchatTrainCourseApi.deleteCourse(request);
    }

    /**
     * 保存课程
     *
     * @param request
     * @return
     */
    @PostMapping("/save")
    public Rsp saveCourse(@RequestBody TranCourseSaveReqBO request) {
        // The returned Rsp passes through unmodified, so success flags and error messages come
        // straight from the API.
        return nbchatTrainCourseApi.saveCourse(request);
    }

    /**
     * 保存课程
     *
     * @param request
     * @return
     */
    @PostMapping("/newType")
    public Rsp newCourse(@RequestBody TranCourseSaveReqBO request) {
        // Takes the same TranCourseSaveReqBO as /save but calls newCourse, so the two paths differ
        // only in which API method receives the body.
        return nbchatTrainCourseApi.newCourse(request);
    }

    /**
     * 热门课程列表
     *
     * @param request
     * @return
     */
    @PostMapping("/topHub")
    public RspList getTopHubCourse(@RequestBody TrainCourseHotHubBO request) {
        return nbchatTrainCourseApi.getTopHubCourse(request);
    }

    /**
     * 查询课程内容
     *
     * @param request
     * @return
     */
    @PostMapping("/content")
    public Rsp getCourseContent(@RequestBody NbchatTrainCourseTextBO request) {
        // Reading and saving content both use NbchatTrainCourseTextBO, as the query for /content
        // and as the payload for /content/save.
        return nbchatTrainCourseApi.getCourseContent(request);
    }

    /**
     * 保存课程内容
     *
     * @param request
     * @return
     */
    @PostMapping("/content/save")
    public Rsp saveCourseContent(@RequestBody NbchatTrainCourseTextBO request) {
        return nbchatTrainCourseApi.saveCourseContent(request);
    }

    /**
     * 保存课程小节内容
     *
     * @param request
     * @return
     */
    @PostMapping("/sections/save")
    public Rsp saveCourseSections(@RequestBody TrainCourseSectionsQueryReqBO request) {
        // Saving and querying sections both bind TrainCourseSectionsQueryReqBO; the path alone
        // selects write versus read.
        return nbchatTrainCourseApi.saveCourseSections(request);
    }

    /**
     * 查询课程小节内容
     *
     * @param request
     * @return
     */
    @PostMapping("/sections/query")
    public Rsp queryCourseSections(@RequestBody TrainCourseSectionsQueryReqBO request) {
        return nbchatTrainCourseApi.queryCourseSections(request);
    }

}
