/*
 * Adds exam questions under /train/exam, either storing questions or appending them to a paper;
 * both handlers bind QuestionSaveRequest, forward it to the injected question API and return its
 * Rsp. This class shares the /train/exam prefix with the QA and test controllers, so new paths
 * here must not collide with theirs.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbcahtExamQuestionApi;
import com.zenronix.nbchat.train.api.bo.QuestionSaveRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/exam")
public class TrainExamQuestionController {

    private static final Logger log = LoggerFactory.getLogger(TrainExamQuestionController.class);

    @Resource
    NbcahtExamQuestionApi nbcahtExamQuestionApi;

    /**
     * 试题入库
     *
     * @param request
     * @return
     */
    @PostMapping("add")
    public Rsp question(@RequestBody QuestionSaveRequest request) {
        return nbcahtExamQuestionApi.saveQuestion(request);
    }

    /**
     * 创建考卷/试卷维护 试题追加
     *
     * @param request
     * @return
     */
    @PostMapping("/append")
    public Rsp append(@RequestBody QuestionSaveRequest request) {
        // Uses the same body type as add; only the API method differs.
        return nbcahtExamQuestionApi.appendQuestion(request);
    }

}
