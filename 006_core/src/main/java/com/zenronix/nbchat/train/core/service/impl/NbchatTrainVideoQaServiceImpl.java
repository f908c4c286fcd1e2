/*
 * Handles quiz questions placed in videos. add stores a link row from the request. query loads the
 * valid links matching the request and joins each one to its full question from the exam rule
 * service by question id. submit turns the answers into JSON and hands the record to the record
 * API. Dependencies arrive through the constructor.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.api.NbchatTrainVideoQaApi;
import com.zenronix.nbchat.train.api.NbchatVideoQaRecordApi;
import com.zenronix.nbchat.train.api.bo.exam.ExamQuestion;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQaBO;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQaRecordBO;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQaRspBO;
import com.zenronix.nbchat.train.api.bo.video.VideoExamSubmitReqBO;
import com.zenronix.nbchat.train.mapper.NbchatVideoQaMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatVideoQa;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 实现视频问答相关的API接口
 *
 */
@Service
public class NbchatTrainVideoQaServiceImpl implements NbchatTrainVideoQaApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatTrainVideoQaServiceImpl.class);
    private final NbchatVideoQaRecordApi nbchatVideoQaRecordApi;
    private final NbchatVideoQaMapper nbchatVideoQaMapper;
    private final NbchatExamRuleTestServiceImpl nbchatExamRuleTestService;

    /**
     * The only constructor, package-private, through which Spring supplies the three dependencies.
     */
    NbchatTrainVideoQaServiceImpl(NbchatVideoQaRecordApi nbchatVideoQaRecordApi, NbchatVideoQaMapper nbchatVideoQaMapper, NbchatExamRuleTestServiceImpl nbchatExamRuleTestService) {
        this.nbchatVideoQaRecordApi = nbchatVideoQaRecordApi;
        this.nbchatVideoQaMapper = nbchatVideoQaMapper;
        this.nbchatExamRuleTestService = nbchatExamRuleTestService;
    }

    @Override
    public Rsp add(NbchatVideoQaBO request) {
        log.info("视频插入试题开始：{}", request);
        NbchatVideoQa rec = new NbchatVideoQa();
        BeanUtils.copyProperties(request, rec);
        // Success carries null data, and an error response is returned when no row was inserted.
        int insertCount = nbchatVideoQaMapper.insertSelective(rec);

        if (insertCount > 0) {
            return BaseRspUtils.createSuccessRsp(null);
        }

        return BaseRspUtils.createErrorRsp("插入失败");
    }


    @Override
    public RspList query(NbchatVideoQaBO request) {
        log.info("视频查询试题开始：{}", request);
        NbchatVideoQa cond = new NbchatVideoQa();
        BeanUtils.copyProperties(request, cond);
        //忽略用户id
        cond.setUserId(null);
        cond.setIsValid(Integer.valueOf(EntityValidType.NORMAL.getCode()));
        List<NbchatVideoQa> qas = nbchatVideoQaMapper.selectAll(cond);

        // Question ids in link order; one question can appear more than once if several links
        // point to it.
        List<String> ids = qas.stream().map(NbchatVideoQa::getQid).collect(Collectors.toList());

        //查询试题参数内容
        List<ExamQuestion> questions = nbchatExamRuleTestService.queryQuestion(ids, null);

        // Keyed by question id for the join below; two returned questions with the same id would
        // make Collectors.toMap throw IllegalStateException.
        Map<String, ExamQuestion> questionMap = questions.stream().collect(Collectors.toMap(ExamQuestion::getQuestionId, v -> v));


        List<NbchatVideoQaRspBO> res = new ArrayList<>();
        //组装返回参数
        for (NbchatVideoQa qa : qas) {
            NbchatVideoQaRspBO entity = new NbchatVideoQaRspBO();
            entity.setQuestion(questionMap.get(qa.getQid()));
            entity.setKeyFrameTime(qa.getKeyFrameTime());
            res.add(entity);
        }

        return BaseRspUtils.createSuccessRspList(res);
    }

    @Override
    public Rsp submit(VideoExamSubmitReqBO request) {
        log.info("提交视频考试答案：{}", request);
        NbchatVideoQaRecordBO req = new NbchatVideoQaRecordBO();
        BeanUtils.copyProperties(request, req);
        // The answers are stored as one JSON string in answerContent, e.g. a list of two answers
        // becomes a two-element JSON array.
        String answerContent = JSON.toJSONString(request.getAnswers());
        req.setAnswerContent(answerContent);
        //提交答案
        nbchatVideoQaRecordApi.save(req);


        return BaseRspUtils.createSuccessRsp(null);
    }


}
