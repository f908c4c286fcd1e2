/*
 * The new-student count and data analysis calls take TrainRpStudentsQueryReqBO, while the trend
 * call takes the shared QueryReportRequest and returns a list.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.students.TrainRpStudentsQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 培训中心
 * 学员 数据分析
 *
 */
public interface NbchatTrainStudentsReportApi {

    Rsp getNewStudentsCount(TrainRpStudentsQueryReqBO reqBO);

    RspList getDataTrend(QueryReportRequest requestBO);

    Rsp analyzeData(TrainRpStudentsQueryReqBO reqBO);
}
