/*
 * Serves two student archive reads under /train/user/archive. Both take the same archive query
 * body and hand it straight to the archive report API, and this controller adds no filtering,
 * paging or checks of its own.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainStudentsArchiveReportApi;
import com.zenronix.nbchat.train.api.bo.course.TranStudentArchiveQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学员学习档案
 */
@RestController
@RequestMapping("/train/user/archive")
public class TrainStudentArchiveController {
    private static final Logger log = LoggerFactory.getLogger(TrainStudentArchiveController.class);

    @Resource
    NbchatTrainStudentsArchiveReportApi nbchatTrainStudentsArchiveReportApi;

    /**
     * The result is wrapped in an Rsp, unlike /list, which returns an RspList. The input type is
     * the same, so getStudentArchive alone decides which query fields it uses.
     */
    @PostMapping("/query")
    public Rsp getStudentArchive(@RequestBody TranStudentArchiveQueryReqBO tranStudentArchiveReqBO) {
        return nbchatTrainStudentsArchiveReportApi.getStudentArchive(tranStudentArchiveReqBO);
    }

    /**
     * Uses the same query body as /query but returns the list form from getStudentArchiveList, so
     * paging or list fields in the body are read there.
     */
    @PostMapping("/list")
    public RspList getStudentArchiveList(@RequestBody TranStudentArchiveQueryReqBO tranStudentArchiveReqBO) {
        return nbchatTrainStudentsArchiveReportApi.getStudentArchiveList(tranStudentArchiveReqBO);
    }

}
