/*
 * Question persistence contract in which save and append share the QuestionSaveRequest input and
 * an untyped Rsp result.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.QuestionSaveRequest;
import com.zenronix.nbchat.train.api.bo.question.Question;
import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.List;

public interface  NbcahtExamQuestionApi {
    Rsp saveQuestion(QuestionSaveRequest body);

    Rsp appendQuestion(QuestionSaveRequest body);

    /**
     * Returns nothing, and takes the request along with one Question and lists of public ids and
     * integer versions.
     */
    void consumerQuestion(QuestionSaveRequest request, Question question, List<String> publicIds, List<Integer> versions);
}
