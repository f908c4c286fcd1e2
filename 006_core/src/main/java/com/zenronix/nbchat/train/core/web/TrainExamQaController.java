/*
 * Handles AI exam-question records under /train/exam: creating a new paper, reading the record and
 * saving an answer sheet. All three handlers bind the same NbchatExamQaBO and forward it to
 * TrainExamQaApi, returning its Rsp unchanged.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.TrainExamQaApi;
import com.zenronix.nbchat.train.api.bo.train.NbchatExamQaBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * ai试题记录
 * </p>
 *
 */

@RestController
@RequestMapping("/train/exam")
public class TrainExamQaController {

    private static final Logger log = LoggerFactory.getLogger(TrainExamQaController.class);

    @Resource
    TrainExamQaApi trainExamQaApi;

    /**
     * 创建一套新的考题
     *
     * @param request
     * @return
     */
    @PostMapping("/create/qa/paper")
    public Rsp createNewPaper(@RequestBody NbchatExamQaBO request) {
        return trainExamQaApi.createNewPaper(request);
    }

    /**
     * AI试题记录查询
     *
     * @param request
     * @return
     */
    @PostMapping("/get/qa/record")
    public Rsp getExamQaList(@RequestBody NbchatExamQaBO request) {
        // The handler is named getExamQaList but calls getExamQaRecord and returns a single Rsp,
        // so a search by the API method name lands here.
        return trainExamQaApi.getExamQaRecord(request);
    }

    /**
     * 保存答卷
     *
     * @param request
     * @return
     */
    @PostMapping("/save/qa/record")
    public Rsp saveRecord(@RequestBody NbchatExamQaBO request) {
        return trainExamQaApi.saveRecord(request);
    }


}
