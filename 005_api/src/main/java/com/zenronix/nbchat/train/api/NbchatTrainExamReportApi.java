/*
 * Count, composite score and ranking all take TrainRpExamStudentsQueryReqBO, while the trend call
 * takes the shared QueryReportRequest.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.exam.TrainRpExamStudentsQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 培训中心
 * 日看台 数据分析
 *
 */
public interface NbchatTrainExamReportApi {
    Rsp getEvaluationCount(TrainRpExamStudentsQueryReqBO reqBO);

    Rsp getCompositeScore(TrainRpExamStudentsQueryReqBO reqBO);

    /**
     * Uses the general report request type rather than the exam-specific one, and returns a list.
     */
    RspList getDataTrend(QueryReportRequest requestBO);

    RspList getEvaluationRanking(TrainRpExamStudentsQueryReqBO reqBO);
}
