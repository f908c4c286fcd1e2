/*
 * Runs a user's exam under /train/exam: building a test paper, submitting answers and reading the
 * graded result. Submission is the one handler with logic. After NbchatExamTestApi accepts the
 * paper, it checks whether the returned record passed and, if so, publishes a task-completion
 * event for the tenant and user. It then answers with a fresh result lookup instead of the submit
 * response.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatExamTestApi;
import com.zenronix.nbchat.train.api.bo.eums.TrainCommonState;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestCreateReqBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestResultReqBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestResultRspBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestSubmitReqBO;
import com.zenronix.nbchat.train.core.service.impl.event.EventPublishFactory;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nicc.dc.base.bo.Rsp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户考试
 * </p>
 *
 */
@RestController
@RequestMapping("/train/exam")
public class TrainExamTestController {

    private static final Logger log = LoggerFactory.getLogger(TrainExamTestController.class);
    private final NbchatExamTestApi nbchatExamTestApi;

    public TrainExamTestController(NbchatExamTestApi nbchatExamTestApi) {
        this.nbchatExamTestApi = nbchatExamTestApi;
    }

    /**
     * 生成试卷
     *
     * @param request
     * @return
     */
    @PostMapping("/user/test/paper")
    public Rsp getExamTestPaper(@RequestBody ExamTestCreateReqBO request) {
        return nbchatExamTestApi.createExamTest(request);
    }

    /**
     * 考试提交判定
     *
     * @param request
     * @return
     */
    @PostMapping("/user/test/submit")
    public Rsp submitExamTestPaper(@RequestBody ExamTestSubmitReqBO request) {
        Rsp rsp = nbchatExamTestApi.submitExamTestPaper(request);
        if (rsp.isSuccess()) {
            // The cast requires the API to put an NbchatTrainRecord in data on success.
            NbchatTrainRecord data = (NbchatTrainRecord) rsp.getData();
            // The PASS code is the receiver of equals, so a null pass state on the record is
            // compared rather than dereferenced.
            if (TrainCommonState.PASS.getCode().equals(data.getTestPassState())) {
                //操作任务状态
                EventPublishFactory.publishUserCompleteTaskEvent(request.getTenantCode(),request.getUserId());
            }
        } else {
            // A failed submit returns the API's error Rsp directly, with no event published and no
            // result fetched.
            return rsp;
        }
        // Builds the result query from only courseId and userId and reuses the result handler, so
        // the client gets the graded result, not the raw submit data.
        ExamTestResultReqBO req = new ExamTestResultReqBO();
        req.setCourseId(request.getCourseId());
        req.setUserId(request.getUserId());
        return getExamTestResult(req);
    }


    @PostMapping("/user/test/result")
    public Rsp<ExamTestResultRspBO> getExamTestResult(@RequestBody ExamTestResultReqBO request) {
        //判卷或阅卷
        return nbchatExamTestApi.getExamTestResult(request);
    }

}
