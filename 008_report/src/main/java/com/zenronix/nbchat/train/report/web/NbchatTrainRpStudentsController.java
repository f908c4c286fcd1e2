/*
 * Serves student report data (new-student counts, trends and an analysis). Each POST body is
 * passed as-is to the students report API, whose envelope is returned unchanged.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.NbchatTrainStudentsReportApi;
import com.zenronix.nbchat.train.api.bo.report.QueryReportRequest;
import com.zenronix.nbchat.train.api.bo.report.students.TrainRpStudentsQueryReqBO;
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
 * 学员报告数据
 *
 */
@RestController
@RequestMapping(value = "/train/rp/students")
@AllArgsConstructor
public class NbchatTrainRpStudentsController {

    private static final Logger log = LoggerFactory.getLogger(NbchatTrainRpStudentsController.class);
    /**
     * Injected through the Lombok-generated constructor, which is the class's only constructor.
     */
    private final NbchatTrainStudentsReportApi nbchatTrainStudentsReportApi;

    @PostMapping("/count")
    public Rsp getNewStudentsCount(@RequestBody TrainRpStudentsQueryReqBO reqBO) {
        return nbchatTrainStudentsReportApi.getNewStudentsCount(reqBO);
    }

    /**
     * Uses the shared QueryReportRequest, while count and analysis use the students-specific
     * request object. Callers must match the body shape to the endpoint.
     */
    @PostMapping("/trend")
    public RspList getDataTrend(@RequestBody QueryReportRequest reqBO) {
        return nbchatTrainStudentsReportApi.getDataTrend(reqBO);
    }

    @PostMapping("/analysis")
    public Rsp analyzeData(@RequestBody TrainRpStudentsQueryReqBO reqBO) {
        return nbchatTrainStudentsReportApi.analyzeData(reqBO);
    }
}
