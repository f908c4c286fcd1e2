package com.zenronix.nbchat.train.api.rp_course;

import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseRankingQueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseRankingQueryRspBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseTop5QueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseTop5QueryRspBO;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 课程学习的top统计接口
 */
public interface NbcahtTrainRpCourseTopApi {

    /**
     * 统计得到的课程热门top列表
     *
     * @return
     */
    RspList<TrainRpCourseTop5QueryRspBO> getCourseHotTopList(TrainRpCourseTop5QueryReqBO reqBO);

    /**
     * 课程排行榜查询接口
     * @return
     */
    RspList<TrainRpCourseRankingQueryRspBO> getCourseRankingList(TrainRpCourseRankingQueryReqBO qryReq);



}
