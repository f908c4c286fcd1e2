/*
 * Persists exam questions into two tables: one question row per question and one item row per
 * option or answer. saveQuestion checks the content as JSON, then dispatches by question type to a
 * handler that parses it into typed question objects. Each handler writes the question through
 * saveQuestionRecord and then its items through saveAnswerRecord, which depends on the question id
 * generated in the first step. appendQuestion takes a mixed list, splits it by each entry's type
 * field into single-choice, multiple-choice and true/false groups, and sends each group back
 * through saveQuestion. Both public save methods are transactional and roll back on any exception.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;
import com.alibaba.fastjson.TypeReference;
import com.zenronix.nbchat.train.api.NbcahtExamQuestionApi;
import com.zenronix.nbchat.train.api.bo.QuestionSaveRequest;
import com.zenronix.nbchat.train.api.bo.eums.QuestionType;
import com.zenronix.nbchat.train.api.bo.question.ChoiceQuestion;
import com.zenronix.nbchat.train.api.bo.question.FillBlanksQuestion;
import com.zenronix.nbchat.train.api.bo.question.QaQuestion;
import com.zenronix.nbchat.train.api.bo.question.Question;
import com.zenronix.nbchat.train.mapper.NbchatExamQuestionItemsMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamQuestionMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestion;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestionItems;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class NbchatExamQuestionServiceImpl implements NbcahtExamQuestionApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatExamQuestionServiceImpl.class);

    @Resource
    NbchatExamQuestionMapper nbchatExamQuestionMapper;
    @Resource
    NbchatExamQuestionItemsMapper nbchatExamQuestionItemsMapper;


    @Transactional(rollbackFor = Exception.class)
    @Override
    public Rsp saveQuestion(QuestionSaveRequest saveRequest) {
        log.info("保存试题-开始:{}",saveRequest);
        // Content must be well-formed JSON; otherwise an error is returned before either table is
        // touched, and choice and judgment types then share handleChoiceType.
        if (!JSONValidator.from(saveRequest.getContent()).validate()) {
            return BaseRspUtils.createErrorRsp("试题结构异常");
        }

        //根据不同的问题类型处理不同的问题
        if (QuestionType.isChoice(saveRequest.getQuestionType()) || QuestionType.isJudgment(saveRequest.getQuestionType()))
            return handleChoiceType(saveRequest);

        // Fill-in-blank and QA are tested after choice and judgment; a type that matches none of
        // the four predicates is logged and rejected.
        if (QuestionType.isFillBlank(saveRequest.getQuestionType())) return handleFillBlank(saveRequest);
        if (QuestionType.isQA(saveRequest.getQuestionType())) return handleQA(saveRequest);
        log.warn("保存试题-未预设的试题类型:{}",saveRequest.getQuestionType());
        return BaseRspUtils.createErrorRsp("未预设的试题类型");
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Rsp appendQuestion(QuestionSaveRequest request) {
        if (!JSONValidator.from(request.getContent()).validate()) {
            log.info("保存考试配置:试题结构异常:{}",request.getContent());
            return BaseRspUtils.createErrorRsp("试题结构异常");
        }
        // Only these three types are taken from the mixed list, so entries of any other type are
        // not saved here, and each call re-parses the whole content. The reply is a success even
        // when a group's save reports an error, since saveQuestions only logs that result;
        // exceptions still roll back the transaction.
        saveQuestions(request, QuestionType.CHOICE_S.getCode());
        saveQuestions(request, QuestionType.CHOICE_M.getCode());
        saveQuestions(request, QuestionType.TRUE_FALSE.getCode());
        return BaseRspUtils.createSuccessRsp("保存成功");
    }

    private void saveQuestions(QuestionSaveRequest questionSaveRequest,String questionType) {
        // Content must be a JSON array whose elements deserialize as strings; each element is
        // parsed again as an object and kept only when its type field equals questionType.
        List<String> list = JSON.parseObject(questionSaveRequest.getContent(), new TypeReference<List<String>>() {});
        List<String> questionsList = list.stream()
                .filter(json -> questionType.equals(JSON.parseObject(json).getString("type")))
                .collect(Collectors.toList());
        log.info("保存试题-开始:{}",questionsList.size());
        if(CollectionUtils.isNotEmpty(questionsList)){
            QuestionSaveRequest request = new QuestionSaveRequest();
            // List.toString joins the elements as [a, b], so object-text elements yield JSON array
            // text that the handler can parse.
            request.setContent(questionsList.toString());
            request.setCourseId(questionSaveRequest.getCourseId());
            request.setTenantCode(questionSaveRequest.getTenantCode());
            request.setQuestionType(questionType);
            request.setUserId(questionSaveRequest.getUserId());
            request.setPartId(questionSaveRequest.getPartId());
            // Going back through saveQuestion repeats validation and type dispatch, with this
            // group's type as the question type.
            Rsp rsp = saveQuestion(request);
            if (rsp.isSuccess()) {
                log.info("保存试题-成功:{}|{}",questionType,rsp);
            }else {
                log.error("保存试题-失败:{}|{}",questionType,rsp);
            }
        }
    }

    /**
     * @param saveRequest 单选多选判断
     */
    public Rsp handleChoiceType(QuestionSaveRequest saveRequest) {
        // Answers are positions in items. Example: items ["Yes","No"] with answers [0] yields two
        // item rows, index 0 flagged right and index 1 flagged wrong.
        List<ChoiceQuestion> choiceQuestions = JSONObject.parseArray(saveRequest.getContent(), ChoiceQuestion.class);
        for (ChoiceQuestion question : choiceQuestions) {
            NbchatExamQuestion record = saveQuestionRecord(saveRequest, question);
            List<String> items = question.getItems();
            List<Integer> answers = question.getAnswers();
            saveAnswerRecord(record, items, answers);
        }
        return BaseRspUtils.createSuccessRsp(null);
    }

    /**
     * @param saveRequest 填空处理
     */
    public Rsp handleFillBlank(QuestionSaveRequest saveRequest) {
        String content = saveRequest.getContent();
        List<FillBlanksQuestion> fillBlanksQuestions = JSONObject.parseArray(content, FillBlanksQuestion.class);
        for (FillBlanksQuestion question : fillBlanksQuestions) {
            NbchatExamQuestion record = saveQuestionRecord(saveRequest, question);
            // For fill-in-blank the answers themselves are stored as items with no answer indices,
            // so every stored blank answer is flagged right.
            List<String> items = question.getAnswers();
            saveAnswerRecord(record, items);
        }
        return BaseRspUtils.createSuccessRsp(null);
    }

    public Rsp handleQA(QuestionSaveRequest saveRequest) {
        String content = saveRequest.getContent();
        List<QaQuestion> questions = JSONObject.parseArray(content, QaQuestion.class);
        for (QaQuestion question : questions) {
            NbchatExamQuestion record = saveQuestionRecord(saveRequest, question);
            String answerContent = question.getAnswer();
            // A QA question stores its single reference answer as a one-item list, which the
            // two-argument overload flags as right.
            List<String> items = Collections.singletonList(answerContent);
            saveAnswerRecord(record, items);
        }
        return BaseRspUtils.createSuccessRsp(null);
    }



    @Override
    public void consumerQuestion(QuestionSaveRequest saveRequest,Question question,List<String> items, List<Integer> answers) {
        // The fresh record carries only question id and type, the only fields saveAnswerRecord
        // reads, so the given items land under the newly inserted question.
        NbchatExamQuestion nbchatExamQuestion = saveQuestionRecord(saveRequest, question);
        NbchatExamQuestion quest = new NbchatExamQuestion();
        quest.setQuestionId(nbchatExamQuestion.getQuestionId());
        quest.setQuestionType(nbchatExamQuestion.getQuestionType());
        saveAnswerRecord(quest, items, answers);
    }

    /**
     * @param question    保存试题
     * @param saveRequest
     */
    public <T extends Question> NbchatExamQuestion saveQuestionRecord(QuestionSaveRequest saveRequest, T question) {
        NbchatExamQuestion record = new NbchatExamQuestion();
        // A new id is generated on each call, so saving the same question twice creates two
        // separate rows; the question type comes from the request, not from the question object.
        record.setQuestionId(IdWorker.nextAutoIdStr());
        record.setCourseId(saveRequest.getCourseId());
        record.setTenantCode(saveRequest.getTenantCode());
        record.setQuestionName(question.getQuestion());
        record.setQuestionType(saveRequest.getQuestionType());
        record.setCreateTime(new Date());
        record.setPartId(saveRequest.getPartId());
        record.setDifficulty(question.getDifficulty());
        record.setExplan(question.getExplan());
        // Knowledges come from the request, so all questions saved in one batch share them.
        record.setKnowledges(saveRequest.getKnowledges());
        //插入
        nbchatExamQuestionMapper.insertSelective(record);
        return record;
    }

    public void saveAnswerRecord(NbchatExamQuestion record, List<String> items) {
        // Null answers make saveAnswerRecord flag every item as correct.
        saveAnswerRecord(record, items, null);
    }

    /**
     * @param record 真正写表
     * @param items
     * @param answers
     */
    public void saveAnswerRecord(NbchatExamQuestion record, List<String> items, List<Integer> answers) {
        // One item object is reused across iterations; every field set below, including a new item
        // id, is overwritten before each insert.
        NbchatExamQuestionItems answer = new NbchatExamQuestionItems();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            answer.setItemId(IdWorker.nextAutoIdStr());
            answer.setQuestionId(record.getQuestionId());
            answer.setQuestionType(record.getQuestionType());
            answer.setItemValue(item);
            // The index is the item's position in the list, so duplicate texts keep their own index
            // and right/wrong flag.
            answer.setItemIndex((short) i);
            //有正确选项时按选项判断，没有时(填空、问答)直接标记为正确
            if (CollectionUtils.isNotEmpty(answers)) {
                // Example: answers [1,3] over four items gives the flags 0, 1, 0, 1; an index
                // outside the list matches no item.
                String isRight = answers.contains(i) ? "1" : "0";
                answer.setIsRight(isRight);
            } else {
                answer.setIsRight("1");
            }
            answer.setCreateTime(new Date());
            nbchatExamQuestionItemsMapper.insertSelective(answer);
        }
    }
}
