/*
 * Handles operator work on user feedback records, mostly video problem reports: paged list
 * queries, a per-task cost lookup, two audit flows and a 30-day statistics report. Queries copy
 * the request into a condition object, run a mapper query and copy the rows into response BOs.
 * Each audit flow loads the record, requires it to be pending, and may call TradeBalanceApi to
 * refund or grant points before it writes the new state. A successful trade call is followed by an
 * SMS notice. The refund flow reuses the cost lookup to cap the refunded amount.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.alibaba.nacos.common.utils.CollectionUtils;
import com.alibaba.nacos.common.utils.StringUtils;
import com.alibaba.nacos.shaded.com.google.common.collect.Lists;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.user.api.UserBaseInfoApi;
import com.zenronix.nbchat.user.api.UserVideoIssuesApi;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.eums.SmsHelperType;
import com.zenronix.nbchat.user.api.bo.eums.SmsTemplateEnum;
import com.zenronix.nbchat.user.api.bo.suggestion.UserSuggestionRspBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserSuggestionStatsBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesReqBo;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRefundReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.api.bo.user.UserBaseInfo;
import com.zenronix.nbchat.user.api.trade.TradeBalanceApi;
import com.zenronix.nbchat.user.core.enmus.SuggestionStateEnum;
import com.zenronix.nbchat.user.core.utils.NbchatSmsProxyHelper;
import com.zenronix.nbchat.user.mapper.UserSuggestionMapper;
import com.zenronix.nbchat.user.mapper.po.UserSuggestion;
import com.zenronix.nbchat.user.mapper.po.UserSuggestionStatsPo;
import com.zenronix.nbchat.user.mapper.po.UserVideoCostResult;
import com.zenronix.nbchat.user.mapper.po.UserVideoIssuesCondition;
import com.zenronix.nbchat.user.mapper.po.UserVideoIssuesSelectResult;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 运营平台用户视频问题反馈service
 */
@Slf4j
@Service
public class UserVideoIssuesServiceImpl implements UserVideoIssuesApi {

    /**
     * Mapper for feedback records, used for the list queries, the cost lookup, the statistics
     * query, selectById and updateSuggestion.
     */
    @Resource
    private UserSuggestionMapper userSuggestionMapper;

    /**
     * Balance service called for refunds in the audit flow and recharges in the give flow.
     */
    @Resource
    private TradeBalanceApi tradeBalanceApi;

    /**
     * SMS proxy shared by both notification helpers.
     */
    @Resource
    private NbchatSmsProxyHelper nbchatSmsProxyHelper;

    /**
     * Used only by the give notification, to look up the user's phone from the stored tenant and
     * user id.
     */
    @Resource
    private UserBaseInfoApi userBaseInfoApi;

    /**
     * 视频问题反馈列表查询
     * @param queryReqBO 视频问题反馈列表查询请求参数
     * @return 视频问题反馈列表
     */
    @Override
    public RspList<UserVideoIssuesBO> getVideoIssuesList(UserVideoIssuesReqBo queryReqBO) {
        log.info("运营平台用户视频问题反馈列表查询:{}", queryReqBO);
        // 参数转成condition
        UserVideoIssuesCondition condition = new UserVideoIssuesCondition();
        // Spring copyProperties copies properties with matching names and compatible types;
        // request fields that the condition lacks are ignored.
        BeanUtils.copyProperties(queryReqBO, condition);
        // 执行分页查询
        Page<UserVideoIssuesSelectResult> page = PageHelper.startPage(queryReqBO.getPage(), queryReqBO.getLimit());
        // PageHelper pages the next query run on this thread, so this mapper call must follow
        // startPage directly; page.getTotal() then holds the unpaged row count.
        List<UserVideoIssuesSelectResult> resultList = userSuggestionMapper.selectWithCreationTask(condition);
        // 转成bo
        List<UserVideoIssuesBO> list = Lists.newArrayList();
        NiccCommonUtil.copyList(resultList, list, UserVideoIssuesBO.class);
        // 计算任务耗时（秒），未结束的任务按当前时间计算
        for (UserVideoIssuesBO bo : list) {
            // Duration is in whole seconds, truncated by integer division: start 10:00:00.000 and
            // end 10:01:30.900 give 90900 ms, so 90 seconds. A row with no start time keeps its
            // copied duration.
            if (bo.getStartTime() != null && bo.getEndTime() != null) {
                bo.setDuration((bo.getEndTime().getTime() - bo.getStartTime().getTime()) / 1000);
            } else if (bo.getStartTime() != null) {
                // When there is no end time, the elapsed time runs to the current clock, so the
                // value grows on each query.
                bo.setDuration((System.currentTimeMillis() - bo.getStartTime().getTime()) / 1000);
            }
        }
        // 返回
        return BaseRspUtils.createSuccessRspList(list, page.getTotal());
    }

    /**
     * 问题反馈列表查询
     * @param queryReqBO 问题反馈列表查询请求参数
     * @return 问题反馈列表
     */
    @Override
    public RspList<UserVideoIssuesBO> getSuggestionList(UserVideoIssuesReqBo queryReqBO) {
        log.info("运营平台用户问题反馈列表查询:{}", queryReqBO);
        // 参数转成condition
        UserVideoIssuesCondition condition = new UserVideoIssuesCondition();
        BeanUtils.copyProperties(queryReqBO, condition);
        // 执行分页查询
        Page<UserVideoIssuesSelectResult> page = PageHelper.startPage(queryReqBO.getPage(), queryReqBO.getLimit());
        // The same PageHelper ordering applies here; this list gets no duration computation.
        List<UserVideoIssuesSelectResult> resultList = userSuggestionMapper.selectGetSuggestionList(condition);
        // 转成bo
        List<UserVideoIssuesBO> list = Lists.newArrayList();
        NiccCommonUtil.copyList(resultList, list, UserVideoIssuesBO.class);
        // 返回
        return BaseRspUtils.createSuccessRspList(list, page.getTotal());
    }

    /**
     * 用户反馈视频算力点消耗查询
     *
     * @param queryReqBO 用户反馈视频算力点消耗查询请求参数
     * @return 用户反馈视频算力点消耗列表
     */
    @Override
    public RspList<UserVideoIssuesBO> selectVideoCostByBizId(UserVideoIssuesReqBo queryReqBO) {
        log.info("用户反馈视频算力点消耗查询:{}", queryReqBO.getBizId());
        // A null or zero-length bizId is rejected before any query runs.
        if (StringUtils.isEmpty(queryReqBO.getBizId())) {
            return BaseRspUtils.createErrorRspList("bizId不能为空");
        }
        // Not paged: every cost row for the bizId is returned, and the success list is built
        // without a total.
        List<UserVideoCostResult> resultList = userSuggestionMapper.selectVideoCostByBizId(queryReqBO.getBizId());
        // 转成bo
        List<UserVideoIssuesBO> boList = Lists.newArrayList();
        NiccCommonUtil.copyList(resultList, boList, UserVideoIssuesBO.class);
        return BaseRspUtils.createSuccessRspList(boList);
    }

    /**
     * 用户反馈视频问题审核并退还算力点
     * 审核通过且需要退还时退还算力点，否则不退
     *
     * @param reqBO 请求参数
     * @return 操作结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp adminAuditVideoIssues(UserVideoIssuesReqBo reqBO) {
        log.info("视频问题反馈审核并退还算力点, reqBO={}", reqBO);
        // 1. 查询反馈记录，判断状态是否为待查看
        UserSuggestion currentSuggestion = userSuggestionMapper.selectById(reqBO.getSuggestId());
        if (currentSuggestion == null) {
            return BaseRspUtils.createErrorRsp("未找到对应的反馈记录");
        }
        // Only a PENDING record can be audited. After a successful audit the state changes, so a
        // repeated call cannot refund twice.
        if (!SuggestionStateEnum.PENDING.getCode().equals(currentSuggestion.getSuggestionState())) {
            return BaseRspUtils.createErrorRsp("只有待查看状态可操作");
        }

        // Only ACCEPTED and EXPIRED are acted on; any other value skips both branches and still
        // returns success without an update.
        String newStatus = reqBO.getSuggestionState();
        // 2. 审核通过
        if (SuggestionStateEnum.ACCEPTED.getCode().equals(newStatus)) {
            // 2.1 如果需要退还算力点
            if (reqBO.isNeedRefund()) {
                // 2.1.1 校验退款计分
                if (reqBO.getScore() == null || reqBO.getScore() <= 0) {
                    // A null, zero or negative score is rejected here, before the cost lookup and
                    // the refund.
                    return BaseRspUtils.createErrorRsp("退还的算力点必须大于0");
                }
                // 2.1.2 调用退款接口
                // 退款前校验，退款计分不能大于任务总消耗计分
                // 1. 获取任务消耗计分
                UserVideoIssuesReqBo costReq = new UserVideoIssuesReqBo();
                costReq.setBizId(reqBO.getBizId());
                // The cost query from this class supplies the cap on the refund; a failed or empty
                // result stops the refund.
                RspList<UserVideoIssuesBO> costRsp = selectVideoCostByBizId(costReq);
                if (!costRsp.isSuccess() || CollectionUtils.isEmpty(costRsp.getRows())) {
                    return BaseRspUtils.createErrorRsp("未查询到该任务的消耗记录");
                }
                // Only the first cost row is read as the task's total consumption. For example, a
                // total of 50 lets a refund of 50 through but rejects 60.
                Integer totalConsumedScore = costRsp.getRows().get(0).getScore();
                if (totalConsumedScore == null) {
                    return BaseRspUtils.createErrorRsp("任务消耗积分数据异常");
                }
                // 2. 校验退款积分不超过消耗积分
                if (reqBO.getScore() > totalConsumedScore) {
                    // The comparison is strict, so refunding the full consumed amount is allowed.
                    return BaseRspUtils.createErrorRsp("退还的算力点不能大于已消耗的算力点");
                }
                // bizId, tradeId, score and remark all come from the request, not from the stored
                // record.
                UserBalanceRefundReqBO refundReqBO = new UserBalanceRefundReqBO();
                refundReqBO.setBizId(reqBO.getBizId());
                refundReqBO.setTradeId(reqBO.getTradeId());
                refundReqBO.setRefundScore(reqBO.getScore());
                refundReqBO.setRemark(reqBO.getRemark());
                Rsp<UserTradeResult> refundResult = tradeBalanceApi.refund(refundReqBO);
                if (!refundResult.isSuccess()) {
                    // A failed refund returns before the state update, so the record stays PENDING
                    // and can be audited again.
                    return BaseRspUtils.createErrorRsp("退款失败");
                }
                // 2.1.3 退款成功后发送短信通知用户
                UserVideoIssuesBO smsBO = new UserVideoIssuesBO();
                smsBO.setPhone(reqBO.getPhone());
                smsBO.setRefundScore(reqBO.getScore());
                smsBO.setCreationName(reqBO.getCreationName());
                // The phone and creation name come from the request. The helper only logs when
                // data is missing or sending fails, so an SMS problem never changes this result.
                sendRefundSuccessSms(smsBO);
            }
            // 3. 通过更新
            UserSuggestion userSuggestion = new UserSuggestion();
            userSuggestion.setSuggestId(reqBO.getSuggestId());
            userSuggestion.setSuggestionState(SuggestionStateEnum.ACCEPTED.getCode());
            userSuggestion.setAuditTime(new Date());
            // The request's tradeId is stored as the record's order number and links the record to
            // the refund trade.
            userSuggestion.setOrderNo(reqBO.getTradeId());
            // An update that affects no rows gives an error response, even when a refund has
            // already gone through.
            int updateSuccess = userSuggestionMapper.updateSuggestion(userSuggestion);
            if (updateSuccess > 0) {
                return BaseRspUtils.createSuccessRsp("操作成功");
            } else {
                return BaseRspUtils.createErrorRsp("状态更新失败");
            }
        } else if (SuggestionStateEnum.EXPIRED.getCode().equals(newStatus)) {
            // 4. 过期更新
            UserSuggestion userSuggestion = new UserSuggestion();
            userSuggestion.setSuggestId(reqBO.getSuggestId());
            userSuggestion.setSuggestionState(SuggestionStateEnum.EXPIRED.getCode());
            userSuggestion.setAuditTime(new Date());
            // The update count is not checked here; the EXPIRED branch falls through to the shared
            // success response.
            userSuggestionMapper.updateSuggestion(userSuggestion);
        }
        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    /**
     * 管理员赠送视频问题反馈算力点
     * 赠送视频问题反馈算力点
     *
     * @param reqBO 请求参数
     * @return 赠送结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp adminGiveVideoIssues(UserVideoIssuesReqBo reqBO) {
        log.info("管理员赠送视频问题反馈算力点, reqBO={}", reqBO);
        // 1. 查询反馈记录，判断状态是否为待处理
        UserSuggestion suggestion = userSuggestionMapper.selectById(reqBO.getSuggestId());
        if (suggestion == null) {
            return BaseRspUtils.createErrorRsp("未找到对应的反馈记录");
        }
        // Same pending-only guard as the audit flow: a record that was already handled cannot be
        // granted points again.
        if (!SuggestionStateEnum.PENDING.getCode().equals(suggestion.getSuggestionState())) {
            return BaseRspUtils.createErrorRsp("只有待处理状态的反馈才可以操作");
        }

        // This flow accepts ACCEPTED, EXPIRED and PROCESSED; any other value returns success with
        // no change.
        String newStatus = reqBO.getSuggestionState();

        // 2. 状态为 accepted
        if (SuggestionStateEnum.ACCEPTED.getCode().equals(newStatus)) {
            // 2.1 判断是否需要赠送
            if (reqBO.isNeedGive()) {
                // 2.1.1 校验赠送积分
                if (reqBO.getScore() == null || reqBO.getScore() <= 0) {
                    // A null, zero or negative grant is rejected before the recharge call.
                    return BaseRspUtils.createErrorRsp("赠送的算力点必须大于0");
                }
                // 2.1.2 调用赠送积分接口
                UserBalanceRechargeReqBO rechargeReqBO = new UserBalanceRechargeReqBO();
                // The recharge target is taken from the stored record: tenant, user and busiId as
                // bizId. Only score, expiry and remark come from the request.
                rechargeReqBO.setTenantCode(suggestion.getTenantCode());
                rechargeReqBO.setUserId(suggestion.getUserId());
                rechargeReqBO.setScore(reqBO.getScore());
                rechargeReqBO.setBizId(suggestion.getBusiId());
                rechargeReqBO.setExpireTime(reqBO.getExpireTime());
                rechargeReqBO.setRemark(reqBO.getRemark());
                Rsp<UserTradeResult> rechargeResult = tradeBalanceApi.recharge(rechargeReqBO);
                if (!rechargeResult.isSuccess()) {
                    // The error message adds the trade service's own description to explain the
                    // failure.
                    return BaseRspUtils.createErrorRsp("赠送失败：" + rechargeResult.getRspDesc());
                }
                // 2.1.3 赠送成功后发送短信
                sendGiveSuccessSms(suggestion, reqBO.getScore());
            }
            // 2.2 更新状态为 accepted（无论是否赠送，只要 accepted 就更新）
            UserSuggestion updateParam = new UserSuggestion();
            updateParam.setSuggestId(reqBO.getSuggestId());
            updateParam.setSuggestionState(SuggestionStateEnum.ACCEPTED.getCode());
            updateParam.setAuditTime(new Date());
            int updateCount = userSuggestionMapper.updateSuggestion(updateParam);
            if (updateCount > 0) {
                return BaseRspUtils.createSuccessRsp("操作成功");
            } else {
                return BaseRspUtils.createErrorRsp("状态更新失败");
            }
        } else if (SuggestionStateEnum.EXPIRED.getCode().equals(newStatus) || SuggestionStateEnum.PROCESSED.getCode().equals(newStatus)) {
            // 3. 其他状态（如过期、已处理）直接更新状态
            UserSuggestion updateParam = new UserSuggestion();
            updateParam.setSuggestId(reqBO.getSuggestId());
            // The requested state is written as given, because this branch only runs for EXPIRED
            // or PROCESSED.
            updateParam.setSuggestionState(newStatus);
            updateParam.setAuditTime(new Date());
            userSuggestionMapper.updateSuggestion(updateParam);
        }

        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    /**
     * 视频上报、意见反馈、审核状态近三十天统计
     *
     * @param reqBO 请求参数
     * @return 统计结果
     */
    @Override
    public Rsp<UserSuggestionRspBO> selectSuggestionStats( UserVideoIssuesReqBo reqBO) {
        log.info("视频上报、意见反馈、审核状态近三十天统计, reqBO={}", reqBO);
        UserSuggestionRspBO repVo = new UserSuggestionRspBO();
        UserVideoIssuesCondition condition = new UserVideoIssuesCondition();
        BeanUtils.copyProperties(reqBO, condition);
        condition.setDays(reqBO.getDays());
        condition.setProductModule(reqBO.getProductModule());
        condition.setPageSource(reqBO.getPageSource());
        // Each returned row carries a record count. The day window, product module and page source
        // come from the condition, which was copied from the request and then set again
        // explicitly.
        List<UserSuggestionStatsPo> statsList = userSuggestionMapper.selectSuggestionStats(condition);

        // 转成bo
        List<UserSuggestionStatsBO> boList = Lists.newArrayList();
        NiccCommonUtil.copyList(statsList, boList, UserSuggestionStatsBO.class);

        // 设置返回报表数据
        loadReportData(boList, repVo);

        // If there are no statistics rows, the response holds an empty report with no total and no
        // items.
        return BaseRspUtils.createSuccessRsp(repVo);
    }

    /**
     * 重新设置返回报表数据
     *
     * @param list   数据
     * @param repVo  返回响应
     */
    private void loadReportData(List<UserSuggestionStatsBO> list, UserSuggestionRspBO repVo) {
        // An empty list leaves the total and items unset on the response.
        if(!CollectionUtils.isEmpty(list)) {
            // 计算总记录数
            Integer totalCount = 0;
            for (UserSuggestionStatsBO item : list) {
                // Counts are summed as Integer; a row with a null record count would throw when it
                // is unboxed.
                totalCount += item.getRecordCount();
            }
            // 设置总记录数
            repVo.setTotalRecords(totalCount);
            // 创建DecimalFormat实例，用于格式化百分比，保留两位小数
            DecimalFormat df = new DecimalFormat("0.00");
            // 设置每个项目的百分比
            List<UserSuggestionStatsBO> result = new ArrayList<>();
            for (UserSuggestionStatsBO item : list) {

                // Each share is count over total times 100. Counts 3 and 1 give 75.00% and 25.00%,
                // and 1 of 3 formats as 33.33%. The zero check gives 0.00% when every count is
                // zero.
                double percentage = totalCount != 0? ((double) item.getRecordCount() / totalCount) * 100:0.0;
                item.setPercentage(df.format(percentage) + "%");
                // 添加到结果列表
                result.add(item);
            }
            // The items are the same objects as the input, in the same order, with their
            // percentage filled in place.
            repVo.setItems(result);
        }
    }

    /**
     * 退还算力点发送短信
     * @param bo  请求参数
     */
    private void sendRefundSuccessSms(UserVideoIssuesBO bo) {
        String phone = bo.getPhone();
        String creationName = bo.getCreationName();
        Integer refundScore = bo.getRefundScore();
        // Returns without sending if the phone or creation name is blank or the refund score is
        // missing or not positive.
        if (StringUtils.isBlank(phone) || StringUtils.isBlank(creationName) || refundScore == null || refundScore <= 0) {
            log.warn("参数不完整，无法发送短信");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // These keys are the template parameters sent to the SMS service with the refund template.
        params.put("creationName", creationName);
        params.put("refundScore", refundScore.toString());

        SendSmsRequest smsReq = SendSmsRequest.builder()
            .templateCode(SmsTemplateEnum.VIDEO_ISSUES_AUDIT_REFUND.getTemplateID())
            .phone(phone)
            .signName("示例公司")
            .templateParam(params)
            .build();

        // A failed send is only logged, so the refund and state update already done still stand.
        Rsp smsResult = nbchatSmsProxyHelper.send(SmsHelperType.ALI, smsReq);
        if (!smsResult.isSuccess()) {
            log.error("短信发送失败，手机号：{}", smsReq.getPhone());
        }
    }

    /**
     * 赠送算力点成功发送短信
     *
     * @param suggestion   反馈建议
     * @param giveScore    赠送积分
     */
    private void sendGiveSuccessSms(UserSuggestion suggestion, Integer giveScore) {
        String userId = suggestion.getUserId();
        String tenantCode = suggestion.getTenantCode();

        // The phone comes from the user's stored profile. A null response, a failure or missing
        // data is logged, and the SMS is skipped.
        Rsp<UserBaseInfo> userBaseInfoRsp = userBaseInfoApi.getByUserId(tenantCode, userId);
        if (userBaseInfoRsp == null || !userBaseInfoRsp.isSuccess() || userBaseInfoRsp.getData() == null) {
            log.error("用户信息查询失败，userId={}, tenantCode={}", userId, tenantCode);
            return;
        }
        UserBaseInfo userBaseInfo = userBaseInfoRsp.getData();
        String phone = userBaseInfo.getPhone();
        if (StringUtils.isBlank(phone)) {
            log.error("用户手机号为空，userId={}, tenantCode={}", userId, tenantCode);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // giveScore is non-null here, because the caller has already rejected a null or
        // non-positive score.
        params.put("score", giveScore.toString());

        SendSmsRequest smsReq = SendSmsRequest.builder()
            .templateCode(SmsTemplateEnum.VIDEO_ISSUES_GIVE.getTemplateID())
            .phone(phone)
            .signName("示例公司")
            .templateParam(params)
            .build();

        // As with the refund notice, a failed send is logged and not passed back to the caller.
        Rsp smsResult = nbchatSmsProxyHelper.send(SmsHelperType.ALI, smsReq);
        if (!smsResult.isSuccess()) {
            log.error("赠送短信发送失败，手机号：{}", smsReq.getPhone());
        }
    }
}
