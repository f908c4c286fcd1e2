/*
 * Forwards course score requests under /train/course/score to NbchatTrainCourseScoreApi without
 * changing them: a paged study-record list, an Excel export and a user list. Each handler returns
 * the API's response object as it is, so no paging, validation or error handling is done in this
 * class.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.NbchatTrainCourseScoreApi;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseScoreQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TrainUserQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 课程积分详情接口
 */
@RestController
@Slf4j
@RequestMapping("/train/course/score")
@RequiredArgsConstructor
public class TrainCourseScoreController {

    /**
     * Injected through the Lombok-generated constructor because the field is final.
     */
    private final NbchatTrainCourseScoreApi nbchatTrainCourseScoreApi;

    /**
     * 获取用户学习记录的完整信息（分页）
     * @param reqBO 请求参数
     * @return 用户学习记录列表
     */
    @PostMapping("/study-records")
    public RspList getStudyRecordsByPage(@RequestBody TrainCourseScoreQueryReqBO reqBO) {
        return nbchatTrainCourseScoreApi.getStudyRecordsByPage(reqBO);
    }

    /**
     * 导出课程积分详情excel
     * @param reqBO 请求参数
     */
    @PostMapping("/export")
    public Rsp export(@RequestBody TrainCourseScoreQueryReqBO reqBO) {
        return nbchatTrainCourseScoreApi.export(reqBO);
    }

    /**
     * Returns the user list the API builds for the given query; unlike the other two handlers it
     * takes a TrainUserQueryReqBO.
     */
    @PostMapping("/users")
    public RspList getUserInformation(@RequestBody TrainUserQueryReqBO reqBO) {
        return nbchatTrainCourseScoreApi.getUserInformation(reqBO);
    }

}
