/*
 * Exposes exam report endpoints as POST calls with JSON bodies, each delegating unchanged to the
 * exam report API and returning its Rsp or RspList envelope.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.NbchatTrainExamReportApi;
import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.exam.TrainRpExamStudentsQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 考试数据
 *
 */
@RestController
@RequestMapping(value = "/train/rp/exam")
@AllArgsConstructor
public class NbchatTrainRpExamController {
    private static final Logger log = LoggerFactory.getLogger(NbchatTrainRpExamController.class);
    /**
     * Final and set through the Lombok-generated all-args constructor, which Spring uses for
     * injection because it is the only constructor.
     */
    private final NbchatTrainExamReportApi nbchatTrainExamReportApi;



    @PostMapping(value = "/count")
    public Rsp getEvaluationCount(@RequestBody TrainRpExamStudentsQueryReqBO reqBO) {
        return nbchatTrainExamReportApi.getEvaluationCount(reqBO);
    }

    @PostMapping(value = "/compositeScore")
    public Rsp getCompositeScore(@RequestBody TrainRpExamStudentsQueryReqBO reqBO) {
        return nbchatTrainExamReportApi.getCompositeScore(reqBO);
    }


    /**
     * Unlike its three sibling endpoints, the trend endpoint takes the shared QueryReportRequest
     * rather than the exam-specific request object, so clients must send that shape here.
     */
    @PostMapping(value = "/trend")
    public RspList getDataTrend(@RequestBody QueryReportRequest request) {
        return nbchatTrainExamReportApi.getDataTrend(request);
    }

    @PostMapping(value = "/ranking")
    public RspList getEvaluationRanking(@RequestBody TrainRpExamStudentsQueryReqBO reqBO) {
        return nbchatTrainExamReportApi.getEvaluationRanking(reqBO);
    }

}
