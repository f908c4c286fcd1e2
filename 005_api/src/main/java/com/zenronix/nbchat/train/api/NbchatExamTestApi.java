/*
 * Three calls to create an exam test, submit its paper and fetch its result, each with its own
 * request BO. Only the result call returns a typed Rsp, which carries ExamTestResultRspBO; the
 * other two return an untyped Rsp.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.exam.ExamTestCreateReqBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestResultReqBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestResultRspBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestSubmitReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface NbchatExamTestApi {
    Rsp createExamTest(ExamTestCreateReqBO body);

    Rsp submitExamTestPaper(ExamTestSubmitReqBO body);

    Rsp<ExamTestResultRspBO> getExamTestResult(ExamTestResultReqBO body);
}
