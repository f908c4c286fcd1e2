/*
 * Stores user feedback records and reads back a user's latest feedback for one business item, both
 * through UserSuggestionMapper. saveSuggestion checks the caller and the content, builds a
 * UserSuggestion with a generated ID and the pending state, and inserts it. getSuggestionByBusiId
 * looks a record up by busiId and user, then copies it into a UserVideoIssuesBO. Both methods take
 * the user ID from _userId first and fall back to userId.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.user.api.UserSuggestionService;
import com.zenronix.nbchat.user.api.bo.suggestion.SuggestionSaveReqBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesReqBo;
import com.zenronix.nbchat.user.core.enmus.SuggestionStateEnum;
import com.zenronix.nbchat.user.mapper.UserSuggestionMapper;
import com.zenronix.nbchat.user.mapper.po.UserSuggestion;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 用户意见反馈（含点赞/点踩）
 */
@Service
public class UserSuggestionServiceImpl implements UserSuggestionService {

    private static final Logger log = LoggerFactory.getLogger(UserSuggestionServiceImpl.class);

    @Resource
    private UserSuggestionMapper userSuggestionMapper;

    /**
     * 保存反馈，状态为待查看；附件以 JSON 保存
     */
    @Override
    public Rsp saveSuggestion(SuggestionSaveReqBO req) {
        log.info("保存用户反馈: {}", req);
        // _userId wins when it is non-blank; userId is only the fallback, so a request that
        // carries just userId still passes.
        String userId = StringUtils.defaultIfBlank(req.get_userId(), req.getUserId());
        if (StringUtils.isBlank(userId)) {
            return BaseRspUtils.createErrorRsp("用户ID不能为空");
        }
        // Either an issue type or some content is enough; the feedback is rejected only when both
        // are blank.
        if (StringUtils.isAllBlank(req.getIssueType(), req.getContent())) {
            return BaseRspUtils.createErrorRsp("反馈内容不能为空");
        }
        UserSuggestion suggestion = new UserSuggestion();
        suggestion.setSuggestId(IdWorker.nextAutoIdStr());
        suggestion.setTenantCode(req.getTenantCode());
        suggestion.setUserId(userId);
        suggestion.setBusiId(req.getBusiId());
        suggestion.setIssueType(req.getIssueType());
        suggestion.setProductModule(req.getProductModule());
        suggestion.setContent(req.getContent());
        // A null or empty attachment list leaves attachment null rather than storing an empty JSON
        // array.
        if (req.getAttachments() != null && !req.getAttachments().isEmpty()) {
            suggestion.setAttachment(JSON.toJSONString(req.getAttachments()));
        }
        suggestion.setSuggestionState(SuggestionStateEnum.PENDING.getCode());
        suggestion.setCreateTime(new Date());
        userSuggestionMapper.insertSelective(suggestion);
        // The new suggestId is returned as the data so the caller can refer to the stored record.
        return BaseRspUtils.createSuccessRsp(suggestion.getSuggestId(), "提交成功");
    }

    /**
     * 调用者对该业务的最新一条反馈，没有时 data 为空
     */
    @Override
    public Rsp<?> getSuggestionByBusiId(UserVideoIssuesReqBo req) {
        if (StringUtils.isBlank(req.getBusiId())) {
            return BaseRspUtils.createErrorRsp("busiId不能为空");
        }
        // A blank user ID is still passed to the mapper, and the ownership check below is then
        // skipped.
        String userId = StringUtils.defaultIfBlank(req.get_userId(), req.getUserId());
        UserSuggestion suggestion = userSuggestionMapper.selectByBusiId(req.getBusiId(), userId);
        // When a user ID is known, a row that belongs to someone else is answered like no row at
        // all: success with null data.
        if (suggestion == null || (StringUtils.isNotBlank(userId) && !userId.equals(suggestion.getUserId()))) {
            return BaseRspUtils.createSuccessRsp(null);
        }
        UserVideoIssuesBO bo = new UserVideoIssuesBO();
        // Spring copies properties that match by name and type; fields of UserVideoIssuesBO with
        // no counterpart stay unset.
        BeanUtils.copyProperties(suggestion, bo);
        return BaseRspUtils.createSuccessRsp(bo);
    }
}
