/*
 * Maps course report endpoints under /train/rp/course onto three APIs. One saves pt and pn
 * records, one serves the top-5 and full ranking lists, and one counts study items and builds the
 * analysis list. Every handler forwards its request body untouched and returns the API's response.
 * The three dependencies are optional at injection, so this controller can be created even when
 * some API beans are absent.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseCountItemReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseCountItemRspBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseDataAnalysisReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCoursePnSaveReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCoursePtSaveReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseRankingQueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseTop5QueryReqBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseCountApi;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseSaveApi;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseTopApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 课程报表
 */
@RestController
@Slf4j
@RequestMapping("/train/rp/course")
public class TrainRpCourseController {

    /**
     * Backs both save endpoints; may be null, see the constructor.
     */
    private final NbcahtTrainRpCourseSaveApi nbcahtTrainRpCourseSaveApi;
    /**
     * Backs the top-5 and ranking queries; may be null.
     */
    private final NbcahtTrainRpCourseTopApi nbcahtTrainRpCourseTopApi;
    /**
     * Backs the study item count and the analysis list; may be null.
     */
    private final NbcahtTrainRpCourseCountApi nbcahtTrainRpCourseCountApi;

    /**
     * Each parameter is marked required = false, so Spring passes null for any API with no
     * matching bean. The context still starts, but a request to an endpoint whose API is null
     * throws NullPointerException at the delegating call.
     */
    public TrainRpCourseController(@Autowired(required = false) NbcahtTrainRpCourseSaveApi nbcahtTrainRpCourseSaveApi, @Autowired(required = false) NbcahtTrainRpCourseTopApi nbcahtTrainRpCourseTopApi, @Autowired(required = false) NbcahtTrainRpCourseCountApi nbcahtTrainRpCourseCountApi) {
        this.nbcahtTrainRpCourseSaveApi = nbcahtTrainRpCourseSaveApi;
        this.nbcahtTrainRpCourseTopApi = nbcahtTrainRpCourseTopApi;
        this.nbcahtTrainRpCourseCountApi = nbcahtTrainRpCourseCountApi;
    }

    /**
     * 保存课程 pt 记录
     * @param reqBO 请求参数
     */
    @PostMapping("/pt/save")
    public Rsp saveRpStudyPtRecord(@RequestBody TrainRpCoursePtSaveReqBO reqBO){
        // The handler name says study, but the call goes to the course pt save method on the save
        // API.
        return nbcahtTrainRpCourseSaveApi.saveRpCoursePtRecord(reqBO);
    }

    /**
     * 保存课程 pn 记录
     * @param reqBO 请求参数
     */
    @PostMapping("/pn/save")
    public Rsp saveRpCoursePnRecord(@RequestBody TrainRpCoursePnSaveReqBO reqBO){
        return nbcahtTrainRpCourseSaveApi.saveRpCoursePnRecord(reqBO);
    }

    /**
     * 查询课程热度前5名列表
     * @param top5QueryReqBO 课程top5搜索
     */
    @PostMapping("/top5")
    public RspList getCourseHotTopList(@RequestBody TrainRpCourseTop5QueryReqBO top5QueryReqBO){
        // Top-5 and ranking share one API but take different request types.
        return nbcahtTrainRpCourseTopApi.getCourseHotTopList(top5QueryReqBO);
    }


    /**
     *  查询课程排行
     * @param queryReqBO 课程排行搜索
     */
    @PostMapping("/ranking")
    public RspList getCourseRankingList(@RequestBody TrainRpCourseRankingQueryReqBO queryReqBO){
        return nbcahtTrainRpCourseTopApi.getCourseRankingList(queryReqBO);
    }


    /**
     *  统计课程学习数据项
     * @param itemReqBO 统计请求参数
     */
    @PostMapping("/study/item")
    public Rsp<TrainRpCourseCountItemRspBO> countCourseStudyItem(@RequestBody TrainRpCourseCountItemReqBO itemReqBO){
        // The only handler here with a typed response, Rsp of TrainRpCourseCountItemRspBO.
        return nbcahtTrainRpCourseCountApi.countCourseStudyItem(itemReqBO);
    }


    /**
     *  查询课程数据分析列表
     * @param analysisReqBO 分析请求参数
     */
    @PostMapping("/study/analysis")
    public RspList getCourseItemAnalysisDataList(@RequestBody TrainRpCourseDataAnalysisReqBO analysisReqBO){
        return nbcahtTrainRpCourseCountApi.getCourseItemAnalysisDataList(analysisReqBO);
    }


}
