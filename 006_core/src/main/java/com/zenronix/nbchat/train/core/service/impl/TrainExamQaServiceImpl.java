/*
 * Runs a course's QA exam in three steps: create a paper, read it back, and save answers.
 * createNewPaper picks QA-type questions for the course, stores only their ids as a JSON array on
 * a new record, and returns that record's id with the full questions. getExamQaRecord finds the
 * stored record for the tenant, user and course and rebuilds its questions from the saved ids,
 * alongside the saved answers. saveRecord writes answers onto a record, so a client calls
 * createNewPaper first and sends back the id it returned.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.nacos.common.utils.CollectionUtils;
import com.zenronix.nbchat.train.api.TrainExamQaApi;
import com.zenronix.nbchat.train.api.bo.eums.QuestionType;
import com.zenronix.nbchat.train.api.bo.exam.NbchatExamQuestionBO;
import com.zenronix.nbchat.train.api.bo.exam.NbchatQaRecordBO;
import com.zenronix.nbchat.train.api.bo.train.NbchatExamQaBO;
import com.zenronix.nbchat.train.mapper.NbchatExamQaRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamQuestionMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamNewTestPaper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQaRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestion;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TrainExamQaServiceImpl implements TrainExamQaApi {

    private static final Logger log = LoggerFactory.getLogger(TrainExamQaServiceImpl.class);

    @Resource
    NbchatExamQuestionMapper nbchatExamQuestionMapper;
    @Resource
    NbchatExamQaRecordMapper nbchatExamQaRecordMapper;


    @Override
    public Rsp createNewPaper(NbchatExamQaBO request) {
        log.info("创建qa试题:{}", request);
        NbchatExamNewTestPaper po = new NbchatExamNewTestPaper();
        // 999 is passed as the question count. When no question comes back, the error is returned
        // before any record is created.
        po.setQuestions(999);
        po.setTenantCode(request.getTenantCode());
        po.setCourseId(request.getCourseId());
        po.setQuestionType(QuestionType.QA_MIN.getCode());
        List<NbchatExamQuestion> questions = nbchatExamQuestionMapper.checkNewTestPaper(po);
        if (CollectionUtils.isEmpty(questions)) {
            return BaseRspUtils.createErrorRsp("没有可用的试题");
        }
        // Only question ids are stored, so later reads re-query the question rows and reflect
        // their current content.
        List<String> qId = questions.stream().map(NbchatExamQuestion::getQuestionId).collect(Collectors.toList());
        // 生成记录
        NbchatExamQaRecord record = new NbchatExamQaRecord();
        // The generated id is the handle the client needs for saveRecord.
        record.setId(IdWorker.nextAutoIdStr());
        record.setTenantCode(request.getTenantCode());
        record.setUserId(request.getUserId());
        record.setCourseId(request.getCourseId());
        // Stored as a JSON array of id strings, which getExamQaRecord checks with isValidArray and
        // parses back.
        record.setQuestionPaper(JSON.toJSONString(qId));
        record.setCreateTime(new Date());
        nbchatExamQaRecordMapper.insertSelective(record);
        // Questions are loaded again by id for the response, in whatever order this query returns
        // them.
        List<NbchatExamQuestion> questionList = nbchatExamQuestionMapper.queryQuestions(qId);
        ArrayList<NbchatExamQuestionBO> res = new ArrayList<>();
        NiccCommonUtil.copyList(questionList, res, NbchatExamQuestionBO.class);
        // 返回
        NbchatQaRecordBO rsp = new NbchatQaRecordBO();
        rsp.setId(record.getId());
        rsp.setQuestions(res);
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    @Override
    public Rsp getExamQaRecord(NbchatExamQaBO request) {
        log.info("获取qa考试记录:{}", request);
        NbchatQaRecordBO rsp = new NbchatQaRecordBO();
        NbchatExamQaRecord po = new NbchatExamQaRecord();
        po.setTenantCode(request.getTenantCode());
        po.setUserId(request.getUserId());
        po.setCourseId(request.getCourseId());
        NbchatExamQaRecord record = nbchatExamQaRecordMapper.selectRecord(po);
        // Having no record is a success with null data, not an error, so callers must handle an
        // empty body.
        if (ObjectUtils.isEmpty(record)) {
            return BaseRspUtils.createSuccessRsp(null);
        } else {
            rsp.setId(record.getId());
            rsp.setAnswers(record.getAnswerContent());
            String questionPaper = record.getQuestionPaper();
            // If the stored paper is not a JSON array, the response still has the id and answers
            // but no questions.
            if (JSON.isValidArray(questionPaper)) {
                List<String> qId = JSON.parseArray(questionPaper, String.class);
                List<NbchatExamQuestion> questionList = nbchatExamQuestionMapper.queryQuestions(qId);
                List<NbchatExamQuestionBO> questionBOList = new ArrayList<>();
                NiccCommonUtil.copyList(questionList, questionBOList, NbchatExamQuestionBO.class);
                rsp.setQuestions(questionBOList);
            }
        }
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    @Override
    public Rsp saveRecord(NbchatExamQaBO request) {
        log.info("保存qa记录:{}", request);
        NbchatExamQaRecord po = new NbchatExamQaRecord();
        po.setId(request.getId());
        po.setUserId(request.getUserId());
        po.setTenantCode(request.getTenantCode());
        po.setAnswerContent(request.getAnswerContent());
        // The update gets the id, user and tenant along with the answers. Zero affected rows is
        // reported as a missing record.
        if (nbchatExamQaRecordMapper.update(po) == 0) {
            return BaseRspUtils.createErrorRsp("记录不存在");
        }
        return BaseRspUtils.createSuccessRsp(null);
    }

}
