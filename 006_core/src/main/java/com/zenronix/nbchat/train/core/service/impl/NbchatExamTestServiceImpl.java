/*
 * A Spring service that builds, grades and reports course exams for a user. createExamTest checks
 * the course's paper configuration and records the user's training. It then rebuilds the test
 * record returned by queryValidTestPaper, or draws questions by type and stores their IDs as JSON
 * grouped by type. buildTestPaper expands that JSON into full questions with their options.
 * submitExamTestPaper keeps only answers that belong to the stored paper, scores each one against
 * the correct option set, writes a percentage score and end time, and updates the training
 * record's pass state. getExamTestResult reloads a record and pairs each question's correct
 * options with the options the user chose. All three flows share the per-test JSON written at
 * creation.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.api.NbchatExamTestApi;
import com.zenronix.nbchat.train.api.NbchatUserTrainRecordApi;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseSaveReqBO;
import com.zenronix.nbchat.train.api.bo.eums.QuestionType;
import com.zenronix.nbchat.train.api.bo.eums.TrainCommonState;
import com.zenronix.nbchat.train.api.bo.exam.ExamQuestion;
import com.zenronix.nbchat.train.api.bo.exam.ExamQuestionItem;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestCreateReqBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestCreateRspBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestPaper;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestResultReqBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestResultRspBO;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestSubmitAnswer;
import com.zenronix.nbchat.train.api.bo.exam.ExamTestSubmitReqBO;
import com.zenronix.nbchat.train.mapper.NbchatExamQuestionItemsMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamQuestionMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamTestPaperMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamTestRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRecordMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamNewTestPaper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestion;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestionItems;
import com.zenronix.nbchat.train.mapper.po.NbchatExamTestPaper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamTestRecordWithBLOBs;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class NbchatExamTestServiceImpl implements NbchatExamTestApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatExamTestServiceImpl.class);
    @Resource
    NbchatExamTestRecordMapper nbchatExamTestRecordMapper;

    @Resource
    NbchatExamQuestionMapper nbchatExamQuestionMapper;

    @Resource
    NbchatExamQuestionItemsMapper nbchatExamQuestionItemsMapper;

    @Resource
    NbchatTrainRecordMapper nbchatTrainRecordMapper;

    @Resource
    NbchatExamTestPaperMapper nbchatExamTestPaperMapper;

    /**
     * Injected through the constructor rather than by field; of the shown methods, only
     * saveTrainRecord uses it.
     */
    private final NbchatUserTrainRecordApi nbchatUserTrainRecordApi;

    public NbchatExamTestServiceImpl(NbchatUserTrainRecordApi nbchatUserTrainRecordApi) {
        this.nbchatUserTrainRecordApi = nbchatUserTrainRecordApi;
    }

    @Override
    public Rsp createExamTest(ExamTestCreateReqBO reqBO) {
        log.info("创建试卷-开始：{}", reqBO);
        NbchatExamTestPaper examPaper = nbchatExamTestPaperMapper.queryByCourseId(reqBO.getCourseId(), reqBO.getTenantCode());
        // A missing paper configuration ends the request with a success response that carries only
        // a message, so callers must tell it apart from a built paper.
        if(ObjectUtils.isEmpty(examPaper)){
            log.warn("未配置试卷：{}", reqBO);
            return BaseRspUtils.createSuccessRsp("未配置试卷");
        }
        // The configured total must equal the sum of the per-type counts: testNum 10 with single
        // 5, multiple 3 and trueOrFalse 2 passes, but 10 with 5, 3 and 1 returns the mismatch
        // message.
        if(examPaper.getTestNum() != examPaper.getSingle() + examPaper.getMultiple() + examPaper.getTrueOrFalse()){
            return BaseRspUtils.createSuccessRsp("试卷配置考试题数量与各类型总数不符");
        }

        NbchatExamTestRecordWithBLOBs query = new NbchatExamTestRecordWithBLOBs();
        // Only properties whose names match are copied from the request, giving the lookup key for
        // a test record that already exists.
        BeanUtils.copyProperties(reqBO, query);
        // Runs before the lookup for an existing paper, so the training record is saved on every
        // request that passes the configuration checks, including one that returns an existing
        // paper.
        saveTrainRecord(reqBO);
        NbchatExamTestRecordWithBLOBs testPapering = nbchatExamTestRecordMapper.queryValidTestPaper(query);
        if(testPapering != null){
            return buildTestPaper(testPapering);
        }

        // 生成试卷
        NbchatExamNewTestPaper condition = new NbchatExamNewTestPaper();
        BeanUtils.copyProperties(reqBO, condition);
        // The same condition object is reused for all three draws; each getQuestionByType call
        // overwrites its questionType and questions fields before querying.
        condition.setCreateType(examPaper.getTestType());
        List<NbchatExamQuestion> allQuestions = new ArrayList<>();
        if(examPaper.getSingle() > 0){
            List<NbchatExamQuestion> questions = getQuestionByType(condition, QuestionType.CHOICE_S.getCode(), examPaper.getSingle());
            // The draw must return exactly the configured count. Fewer questions end the request
            // with a message, and no test record is inserted for any type.
            if(!CollectionUtils.isNotEmpty(questions) || questions.size() != examPaper.getSingle()){
                return BaseRspUtils.createSuccessRsp("该课程下单选题目数量不足");
            }
            allQuestions.addAll(questions);
        }
        if(examPaper.getMultiple() > 0){
            List<NbchatExamQuestion> questions = getQuestionByType(condition, QuestionType.CHOICE_M.getCode(), examPaper.getMultiple());
            if(!CollectionUtils.isNotEmpty(questions) || questions.size() != examPaper.getMultiple()){
                return BaseRspUtils.createSuccessRsp("该课程下多选题数量不足");
            }
            allQuestions.addAll(questions);
        }
        if(examPaper.getTrueOrFalse() > 0){
            List<NbchatExamQuestion> questions = getQuestionByType(condition, QuestionType.TRUE_FALSE.getCode(), examPaper.getTrueOrFalse());
            if(!CollectionUtils.isNotEmpty(questions) || questions.size() != examPaper.getTrueOrFalse()){
                return BaseRspUtils.createSuccessRsp("该课程下判断题目数量不足");
            }
            allQuestions.addAll(questions);
        }

        NbchatExamTestRecordWithBLOBs record = new NbchatExamTestRecordWithBLOBs();
        // testId and testPaperId each get their own fresh generated ID.
        record.setTestId(IdWorker.nextAutoIdStr());
        record.setCourseId(reqBO.getCourseId());
        record.setUserId(reqBO.getUserId());
        record.setTenantCode(reqBO.getTenantCode());
        record.setTestPaperId(IdWorker.nextAutoIdStr());
        record.setStartTime(new Date());

        // Produces a map of question type to question IDs in draw order, for example
        // {typeA:[q1,q2], typeB:[q3]}. The map's key order is not kept, which is why
        // buildTestPaper sorts by type.
        Map<String, List<String>> content = allQuestions.stream().collect(
                Collectors.groupingBy(NbchatExamQuestion::getQuestionType,
                        Collectors.mapping(NbchatExamQuestion::getQuestionId, Collectors.toList())));

        record.setTestPaperContent(JSON.toJSONString(content));
        nbchatExamTestRecordMapper.insertSelective(record);
        // The paper is built from the in-memory record, which already holds the content just
        // inserted, so it is not reread.
        return buildTestPaper(record);
    }

    /**
     * Mutates the caller's condition, setting the type and the wanted count, then lets the
     * mapper's newTestPaper query pick the questions.
     */
    public List<NbchatExamQuestion> getQuestionByType(NbchatExamNewTestPaper condition,
                                                      String questionType, Integer questionNum){
        condition.setQuestionType(questionType);
        condition.setQuestions(questionNum);
        return nbchatExamQuestionMapper.newTestPaper(condition);
    }

    public void saveTrainRecord(ExamTestCreateReqBO reqBO){
        TranUserCourseSaveReqBO queryReqBO  = new TranUserCourseSaveReqBO();
        queryReqBO.setTenantCode(reqBO.getTenantCode());
        queryReqBO.setCourseId(reqBO.getCourseId());
        queryReqBO.setUserId(reqBO.getUserId());
        nbchatUserTrainRecordApi.saveUserTrainRecord(queryReqBO);
    }

    /**
     * Costs one question lookup per stored ID, plus one option lookup per choice or judgment
     * question, so a 10-question paper makes up to 20 queries; the elapsed time is logged at the
     * end.
     */
    public Rsp<ExamTestCreateRspBO> buildTestPaper(NbchatExamTestRecordWithBLOBs record){
        long start = System.currentTimeMillis();
        ExamTestCreateRspBO rspBO = new ExamTestCreateRspBO();
        rspBO.setTenantCode(record.getTenantCode());
        rspBO.setUserId(record.getUserId());
        rspBO.setCourseId(record.getCourseId());
        rspBO.setStartTime(record.getStartTime());
        rspBO.setTestId(record.getTestId());

        String content = record.getTestPaperContent();
        List<ExamTestPaper> questions = new ArrayList<>();
        // The stored JSON is parsed as a raw Map, so each value is read back as the list of ID
        // strings written at creation.
        Map<String, List<String>> map = JSON.parseObject(content, Map.class);
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            ExamTestPaper paper = new ExamTestPaper();
            paper.setQuestionType(entry.getKey());
            List<ExamQuestion> examQuestions = new ArrayList<>();
            for (String questionId: entry.getValue()) {
                NbchatExamQuestion questionRecord = nbchatExamQuestionMapper.selectByPrimaryKey(questionId);
                ExamQuestion examQuestion = new ExamQuestion();
                examQuestion.setQuestionId(questionId);
                examQuestion.setQuestionName(questionRecord.getQuestionName());
                examQuestion.setExplan(questionRecord.getExplan());
                examQuestion.setDifficulty(questionRecord.getDifficulty());
                // Only choice and judgment questions receive their options; a question of any
                // other type is returned without items.
                if(QuestionType.isChoice(questionRecord.getQuestionType()) 
                        || QuestionType.isJudgment(questionRecord.getQuestionType())){
                    NbchatExamQuestionItems condition = new NbchatExamQuestionItems();
                    condition.setQuestionId(questionId);
                    List<NbchatExamQuestionItems> itemRec = nbchatExamQuestionItemsMapper.selectByCondition(condition);
                    List<ExamQuestionItem> items = new ArrayList<>();
                    NiccCommonUtil.copyList(itemRec, items, ExamQuestionItem.class);
                    examQuestion.setItems(items);
                }
                examQuestions.add(examQuestion);
            }
            paper.setQuestions(examQuestions);
            questions.add(paper);
        }
        // Sorting by the type string gives a stable order of sections, whatever order the parsed
        // map iterates in.
        questions  = questions.stream().sorted(Comparator.comparing(ExamTestPaper::getQuestionType)).collect(Collectors.toList());
        rspBO.setTestPapers(questions);
        log.info("创建试卷结束，构建试卷耗时：{}/ms", System.currentTimeMillis() - start);
        return BaseRspUtils.createSuccessRsp(rspBO);
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp submitExamTestPaper(ExamTestSubmitReqBO reqBO) {
        log.info("提交试卷-开始：{}", reqBO);
        int correctCount = 0;
        NbchatExamTestRecordWithBLOBs paperRecord = nbchatExamTestRecordMapper.selectByPrimaryKey(reqBO.getTestId());
        // Rejects a test that is missing, belongs to another user or course, or already has an end
        // time. Because submission sets endTime, a second submit of the same test fails here.
        if (paperRecord == null || !Objects.equals(paperRecord.getUserId(), reqBO.getUserId())
                || !Objects.equals(paperRecord.getCourseId(), reqBO.getCourseId()) || paperRecord.getEndTime() != null) {
            return BaseRspUtils.createErrorRsp("试卷不存在或已提交");
        }
        Map<String, List<String>> paperContent = new HashMap<>();
        // If no paper content is stored, the map stays empty, so every answer is filtered out and
        // the score stays 0.
        if (paperRecord != null && paperRecord.getTestPaperContent() != null) {
            paperContent = JSON.parseObject(paperRecord.getTestPaperContent(), Map.class);
        }
        // The denominator counts every question on the paper, not just the answered ones, so an
        // unanswered question counts as wrong: 5 + 3 + 2 gives 10.
        int paperQuestionCount = paperContent.values().stream().mapToInt(List::size).sum();
        List<ExamTestSubmitAnswer> answers = filterPaperAnswers(paperContent, reqBO.getAnswers());
        Map<String, List<ExamTestSubmitAnswer>> typeMap = answers.stream()
                .collect(Collectors.groupingBy(ExamTestSubmitAnswer::getType));
        for (Map.Entry<String, List<ExamTestSubmitAnswer>> entry : typeMap.entrySet()) {
            
            // Single-choice and true/false answers are scored together, and multiple-choice
            // answers separately. Both paths use the same exact-match check, and each correct
            // answer adds one whatever its type.
            if(entry.getKey().equals(QuestionType.CHOICE_S.getCode()) || entry.getKey().equals(QuestionType.TRUE_FALSE.getCode())){
                int choice_s_correct = 0;
                for(ExamTestSubmitAnswer sAnswer : entry.getValue()){
                    if(isCorrectAnswer(sAnswer)){
                        choice_s_correct += 1;
                    }
                }
                correctCount += choice_s_correct;
                log.info("单选/判断答对：{} 道", choice_s_correct);
            }else if(entry.getKey().equals(QuestionType.CHOICE_M.getCode())){
                List<ExamTestSubmitAnswer> m_answers = entry.getValue();
                for(ExamTestSubmitAnswer mAnswer : m_answers){
                    if(isCorrectAnswer(mAnswer)) {
                        correctCount += 1;
                    }
                }
            }else{
                log.info("未识别的题目类型");
            }
        }

        NbchatExamTestRecordWithBLOBs testRecord = new NbchatExamTestRecordWithBLOBs();
        testRecord.setTestId(reqBO.getTestId());
        testRecord.setAnswerContent(JSON.toJSONString(answers));
        testRecord.setEndTime(new Date());
        // The score defaults to 0, and the division happens only when something is correct.
        // Integer division truncates: 7 of 10 gives 70, while 2 of 3 gives 200/3 = 66.
        testRecord.setScore((short)0);
        if(correctCount >0){
            testRecord.setScore((short)(correctCount * 100 / paperQuestionCount));
        }
        // The selective update writes only the fields set on this new object (answers, end time
        // and score), leaving the paper content and start time as they were.
        nbchatExamTestRecordMapper.updateByPrimaryKeySelective(testRecord);

        // If no training record exists for the user and course, pass state is never written, and
        // the response carries null data.
        NbchatTrainRecord trainRecord = nbchatTrainRecordMapper.selectByUserAndCourseId(reqBO.getUserId(), reqBO.getCourseId());
        if(trainRecord != null){
            // The passing score is stored as a string and parsed as an int: "60" with a score of
            // 66 sets PASS. A lower score leaves testPassState unchanged rather than clearing it,
            // while testState is set either way.
            NbchatExamTestPaper nbchatExamTestPaper = nbchatExamTestPaperMapper.queryByCourseId(reqBO.getCourseId(), reqBO.getTenantCode());
            String score = nbchatExamTestPaper.getPassingScore();
            if(testRecord.getScore() >= Integer.parseInt(score)){
                trainRecord.setTestPassState(TrainCommonState.PASS.getCode());
            }
            trainRecord.setTestState(EntityValidType.NORMAL.getCode());
            nbchatTrainRecordMapper.updateByPrimaryKeySelective(trainRecord);
        }

        return BaseRspUtils.createSuccessRsp(trainRecord);
    }

    /**
     * Keeps an answer only when its type is a key in the paper content, its question ID is listed
     * under that type, and that question ID has not been kept before. answered.add returns false
     * for repeats, so two answers to q1 keep only the first, and an answer that names the wrong
     * type for its question is dropped. A null list yields an empty result.
     */
    private List<ExamTestSubmitAnswer> filterPaperAnswers(Map<String, List<String>> paperContent,
                                                          List<ExamTestSubmitAnswer> answers) {
        List<ExamTestSubmitAnswer> result = new ArrayList<>();
        if (answers == null) {
            return result;
        }
        Set<String> answered = new HashSet<>();
        for (ExamTestSubmitAnswer answer : answers) {
            List<String> paperQuestionIds = paperContent.get(answer.getType());
            if (paperQuestionIds != null && paperQuestionIds.contains(answer.getQuestionId())
                    && answered.add(answer.getQuestionId())) {
                result.add(answer);
            }
        }
        return result;
    }

    /**
     * Compares the set of option IDs marked isRight "1" with the user's set, ignoring order and
     * repeats. With correct options {a,c}, the answer [c,a] is correct but [a] scores nothing, so
     * a partly right multiple-choice answer gets no credit. A question with no marked option is
     * never correct.
     */
    private boolean isCorrectAnswer(ExamTestSubmitAnswer answer) {
        NbchatExamQuestionItems cond = new NbchatExamQuestionItems();
        cond.setQuestionId(answer.getQuestionId());
        cond.setIsRight("1");
        List<NbchatExamQuestionItems> qCorrectItems = nbchatExamQuestionItemsMapper.selectByCondition(cond);
        Set<String> collect = qCorrectItems.stream().map(NbchatExamQuestionItems::getItemId).collect(Collectors.toSet());
        Set<String> userItems = answer.getItemIds() == null ? new HashSet<>() : new HashSet<>(answer.getItemIds());
        return !collect.isEmpty() && collect.equals(userItems);
    }

    /**
     * With no answers passed in, it falls back to the answers stored on the test record. It then
     * flattens every chosen option ID from all answers into one list for the mapper's
     * queryCorrectItems query.
     */
    public List<NbchatExamQuestionItems> queryCorrectQuestion(String testId, List<ExamTestSubmitAnswer> answers){
        if (CollectionUtils.isEmpty(answers)) {
            NbchatExamTestRecordWithBLOBs record = nbchatExamTestRecordMapper.selectByPrimaryKey(testId);
            String content = record.getAnswerContent();
            answers = JSON.parseArray(content, ExamTestSubmitAnswer.class);
        }
        List<String> items = answers.stream()
                .flatMap(v -> v.getItemIds().stream()).collect(Collectors.toList());
        return nbchatExamQuestionItemsMapper.queryCorrectItems(items);
    }

    @Override
    public Rsp<ExamTestResultRspBO> getExamTestResult(ExamTestResultReqBO reqBO) {
        log.info("查询考试结果-开始：{}", reqBO);
        NbchatExamTestRecordWithBLOBs condition = new NbchatExamTestRecordWithBLOBs();
        condition.setCourseId(reqBO.getCourseId());
        condition.setUserId(reqBO.getUserId());
        condition.setQueryType(reqBO.getQueryType());
        // The record is found by course, user and the requested queryType. When nothing matches, a
        // score of 0.00 is returned with a message and no questions.
        NbchatExamTestRecordWithBLOBs record = nbchatExamTestRecordMapper.queryByCondition(condition);
        if(ObjectUtils.isEmpty(record)){
            ExamTestResultRspBO rspBO = new ExamTestResultRspBO();
            rspBO.setScore(0.00);
            return BaseRspUtils.createSuccessRsp(rspBO, "未查询到考试完成信息");
        }
        String answerContent = record.getAnswerContent();
        List<ExamTestSubmitAnswer> answers = JSON.parseArray(answerContent, ExamTestSubmitAnswer.class);
        // Maps question ID to chosen option IDs. A later entry with the same question ID would
        // overwrite an earlier one, but the stored answers were already deduplicated by
        // filterPaperAnswers.
        Map<String, List<String>> answersMap = answers.stream().collect
                (HashMap::new, (m, a) -> m.put(a.getQuestionId(), a.getItemIds()), HashMap::putAll);
        String testContent = record.getTestPaperContent();
        Map<String, List<String>> testContentMap = JSON.parseObject(testContent, Map.class);
        // The question order follows the parsed map's iteration order; unlike buildTestPaper, the
        // result is not sorted by type.
        List<String> questionIds = testContentMap.values().stream().flatMap(Collection::stream).collect(Collectors.toList());

        List<ExamQuestion> questions = new ArrayList<>();
        // Each question costs three queries: the question itself, its correct options, and the
        // options the user picked.
        for (String questionId : questionIds){
            ExamQuestion question = new ExamQuestion();
            NbchatExamQuestion questionRecord = nbchatExamQuestionMapper.selectByPrimaryKey(questionId);
            // 查询正确选项
            NbchatExamQuestionItems queryItem = new NbchatExamQuestionItems();
            queryItem.setQuestionId(questionId);
            queryItem.setIsRight("1");
            List<NbchatExamQuestionItems> correctItems = nbchatExamQuestionItemsMapper.selectByCondition(queryItem);
            List<ExamQuestionItem> items = new ArrayList<>();
            NiccCommonUtil.copyList(correctItems, items, ExamQuestionItem.class);
            List<String> userAnswerItems = answersMap.get(questionId);
            // An unanswered question, or one whose answer was filtered out on submit, gets an
            // empty choice list instead of null before the user-option lookup.
            if (userAnswerItems == null) {
                userAnswerItems = new ArrayList<>();
            }
            // 查询用户选项
            NbchatExamQuestionItems queryUserItem = new NbchatExamQuestionItems();
            queryUserItem.setItemIds(userAnswerItems);
            List<NbchatExamQuestionItems> userAnswerItemsInfo = nbchatExamQuestionItemsMapper.selectByCondition(queryUserItem);
            List<ExamQuestionItem> userItems = new ArrayList<>();
            NiccCommonUtil.copyList(userAnswerItemsInfo, userItems, ExamQuestionItem.class);

            question.setQuestionId(questionId);
            question.setQuestionName(questionRecord.getQuestionName());
            question.setItems(items);
            question.setUserItems(userItems);
            question.setQuestionType(questionRecord.getQuestionType());
            question.setDifficulty(questionRecord.getDifficulty());
            question.setExplan(questionRecord.getExplan());
            questions.add(question);
        }
        ExamTestResultRspBO rspBO = new ExamTestResultRspBO();
        // The stored short score is widened to a double, so 66 becomes 66.0.
        rspBO.setScore(record.getScore() * 1.0);
        rspBO.setCourseId(reqBO.getCourseId());
        rspBO.setUserId(reqBO.getUserId());
        rspBO.setQuestions(questions);

        NbchatExamTestPaper examPaper = nbchatExamTestPaperMapper.queryByCourseId(reqBO.getCourseId(), reqBO.getTenantCode());
        // The pass mark comes from the course's paper configuration when it exists ("60" becomes
        // 60.0); without a configuration, passScore is left unset.
        if(ObjectUtils.isNotEmpty(examPaper)){
            rspBO.setPassScore(Double.valueOf(examPaper.getPassingScore()));
        }
        return BaseRspUtils.createSuccessRsp(rspBO);
    }
}
