/*
 * Exposes POST /train/course/section/videos/list, which binds a TrainVideosQueryReqBO and returns
 * the RspList from TrainCourseVideosApi.getTrainCourseVideos unchanged.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.TrainCourseVideosApi;
import com.zenronix.nbchat.train.api.bo.course.TrainVideosQueryReqBO;
import com.zenronix.nicc.dc.base.bo.RspList;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 小节信息表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/train/course/section")
public class TrainCourseVideosController {
    private static final Logger log = LoggerFactory.getLogger(TrainCourseVideosController.class);
    @Resource
    private TrainCourseVideosApi trainCourseVideosApi;


    /**
     * 查询课程课件列表
     * @param request
     * @return
     */
    @PostMapping("/videos/list")
    public RspList getTrainCourseVideos(@RequestBody TrainVideosQueryReqBO request) {
        return trainCourseVideosApi.getTrainCourseVideos(request);
    }

}
