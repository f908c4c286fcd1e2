package com.zenronix.nbchat.train.api.rp_course;

import com.zenronix.nbchat.train.api.bo.eums.RpCourseItemType;
import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseCountItemReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseCountItemRspBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseDataAnalysisReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCourseDataAnalysisRspBO;
import com.zenronix.nbchat.train.api.bo.report.dialogue.TrainRpDialogueCountItemRspBO;
import com.zenronix.nbchat.train.api.bo.report.exam.TrainRpExamStudentsQueryReqBO;
import com.zenronix.nbchat.train.api.bo.report.students.TrainRpStudentsQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 课程学习的数据统计接口
 */
public interface NbcahtTrainRpCourseCountApi {
    /**
     * 统计课程的学习情况
     */
    Rsp<TrainRpCourseCountItemRspBO> countCourseStudyItem(TrainRpCourseCountItemReqBO reqBO);
    /**
     * 考试、测评的学习数量统计
     */
    Rsp getEvaluationCount(TrainRpExamStudentsQueryReqBO bo);
    /**
     * 获取新增学员数量接口
     */
    Rsp getNewStudentsCount(TrainRpStudentsQueryReqBO bo);
    /**
     * 课程趋势图
     */
    RspList<TrainRpCourseDataAnalysisRspBO> getCourseItemAnalysisDataList(TrainRpCourseDataAnalysisReqBO reqBO);

    /**
     * 对话数据统计接口
     */
    Rsp<TrainRpDialogueCountItemRspBO> countDialogueItem(TrainRpCourseCountItemReqBO reqBO);
    /**
     * <p>
     * 课程学习的统计以及趋势图的汇总接口
     * </p>
     */
    TrainRpCourseDataAnalysisRspBO calGraph(QueryReportRequest reqBO, RpCourseItemType rpCourseItemType);
}
