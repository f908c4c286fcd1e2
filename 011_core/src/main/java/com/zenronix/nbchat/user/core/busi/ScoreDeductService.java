/*
 * Spends and expires compute points for a user or tenant account. It works across three stores: a
 * balance row per account, score detail rows that each hold the points left from one grant, and
 * bill records with bill lines per detail row. A deduction picks the paying account and works out
 * the cost. It checks the cost against both the balance row and the sum of available detail rows,
 * drains detail rows in the order the mapper returns them, lowers the balance, writes one bill
 * record and returns the fresh balance. Expiry retires one detail row, has the mapper adjust the
 * balance, and writes a matching negative bill record and bill line.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.eums.ScoreStatusType;
import com.zenronix.nbchat.user.api.bo.eums.TradeBusiCodeDefine;
import com.zenronix.nbchat.user.api.bo.eums.TradePayType;
import com.zenronix.nbchat.user.api.bo.eums.TradeType;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceDeductReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.core.service.TenantBalanceNotificationCheckService;
import com.zenronix.nbchat.user.mapper.CommonMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserBalanceMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserBillDetailMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserBillRecordMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserScoreDetailMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBalance;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillDetail;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillRecord;
import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreDetail;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 算力点扣减
 */
@Service
public class ScoreDeductService {

    private static final Logger log = LoggerFactory.getLogger(ScoreDeductService.class);

    @Resource
    private NbchatUserScoreDetailMapper nbchatUserScoreDetailMapper;

    @Resource
    private NbchatUserBalanceMapper nbchatUserBalanceMapper;

    @Resource
    private NbchatUserBillRecordMapper nbchatUserBillRecordMapper;

    @Resource
    private NbchatUserBillDetailMapper nbchatUserBillDetailMapper;

    @Resource
    CommonMapper commonMapper;

    private final ScoreBalanceService scoreBalanceService;
    private final UserVipService userVipService;
    private final UserMakeEventSender userMakeEventSender;

    private final TenantBalanceNotificationCheckService tenantBalanceNotificationCheckService;

    public ScoreDeductService(ScoreBalanceService scoreBalanceService,
                              UserVipService userVipService,
                              UserMakeEventSender userMakeEventSender,
                              TenantBalanceNotificationCheckService tenantBalanceNotificationCheckService) {
        this.scoreBalanceService = scoreBalanceService;
        this.userVipService = userVipService;
        this.userMakeEventSender = userMakeEventSender;
        this.tenantBalanceNotificationCheckService = tenantBalanceNotificationCheckService;
    }

    /**
     * Missing accounts and short balances return an error Rsp rather than throwing, and they
     * return before this method has changed any table; only an exception rolls the transaction
     * back.
     */
    @Transactional(rollbackFor = Exception.class)
    public Rsp<UserTradeResult> deduct(UserBalanceDeductReqBO deduct) {
        // 判断交易人群，企业交易则使用企业信息
        String accountUid = deduct.getUserId();
        // For enterprise payments the balance and detail rows are looked up with the tenant code
        // as the account id, while bill lines still carry the requesting user id.
        if (TradePayType.ENTERPRISE.getCode().equals(deduct.getPayType())) {
            accountUid = deduct.getTenantCode();
        }
        //算力点交易开始
        String tradeId = IdWorker.nextAutoIdStr();
        // A score given in the request is used as is; only a null score is derived from the biz
        // code and amount, and only in that case can the VIP waiver below apply.
        Integer score = deduct.getScore();
        String remark = deduct.getRemark();
        if (score == null) {
            score = TradeBusiCodeDefine.countScore(deduct.getBizCode(), deduct.getAmount());
            if (TradeBusiCodeDefine.PPT_CREATION.getCode().equals(deduct.getBizCode())) {
                // 在查询VIP是否有效
                boolean isVip = userVipService.isVip(deduct.getTenantCode(), deduct.getUserId());
                if (isVip) {
                    // A VIP pays 0 for PPT_CREATION; with score 0 every score > 0 guard below is
                    // skipped, no detail row is touched and the bill record shows 0.
                    score = 0;
                    remark = "会员限免";
                }
            }
        }
        // A blank remark, whether the request sent none or a blank one, falls back to a default
        // that also marks enterprise payment.
        if (StringUtils.isBlank(remark)) {
            remark = "算力点消费";
            if (TradePayType.ENTERPRISE.getCode().equals(deduct.getPayType())) {
                remark = "算力点消费(企业支付)";
            }
        }
        //查询余额
        NbchatUserBalance balance = nbchatUserBalanceMapper.selectByUserId(deduct.getTenantCode(), accountUid);
        if (balance != null) {
            // This first check uses the balance row. Outside tenant 00000000 a shortfall fails at
            // once. Inside it, the two biz codes below can continue by lowering score to the whole
            // balance, and any other code goes on to the detail-sum check further down.
            if (score > 0 && score > balance.getScore()) {
                if (!"00000000".equals(deduct.getTenantCode())) {
                    return BaseRspUtils.createErrorRsp("1000", "算力点消费：余额不足");
                }
                // 个人租户生成视频（数量不超过30）算力点不足时，按使用次数决定是否直接扣光余额
                if (TradeBusiCodeDefine.VIDEO_CREATION.getCode().equals(deduct.getBizCode()) && deduct.getAmount() <= 30) {
                    int count = commonMapper.queryVideoCount(deduct.getUserId());
                    // More than one counted video fails. Otherwise the whole balance is taken:
                    // with a balance of 12 and a cost of 40, score becomes 12 and the balance ends
                    // at 0.
                    if (count > 1) {
                        return BaseRspUtils.createErrorRsp("1000", "算力点消费：余额不足");
                    }
                    log.info("生成视频-算力点消费-用户余额不足，第一次使用，直接扣光:{}", deduct);
                    score = balance.getScore();
                }
                // 生成aippt算力点不足，只允许一次
                if (TradeBusiCodeDefine.AI_PPT_CREATION.getCode().equals(deduct.getBizCode())) {
                    int count = commonMapper.queryPPTCount(deduct.getUserId());
                    // Unlike the video case, any earlier counted PPT blocks the take-all fallback.
                    if (count != 0) {
                        return BaseRspUtils.createErrorRsp("1000", "算力点消费：余额不足");
                    }
                    log.info("生成aippt-算力点消费-用户余额不足，第一次使用，直接扣光:{}", deduct);
                    score = balance.getScore();
                }
            }
            /*
             * 开始扣减
             * 获取可用算力点
             */
            //获取可用明细
            List<NbchatUserScoreDetail> details = nbchatUserScoreDetailMapper.selectAvailableScore(deduct.getTenantCode(), accountUid);
            Integer totalScore = 0;
            if (details.isEmpty()) {
                log.warn("算力点消费-用户余额明细为空:{}", deduct);
            } else {
                totalScore = details.stream().map(NbchatUserScoreDetail::getScore)
                        .reduce(0, Integer::sum);
            }
            //判断明细对账是否异常(暂时不处理)
            if (score > 0 && !Objects.equals(balance.getScore(), totalScore)) {
                log.error("算力点消费-用户余额明细对账异常:{}|{}, balance = {}, detailSum = {}", deduct, details, balance.getScore(), totalScore);
                //TODO 需要进行数据修复
            }
            // 租户余额不足通知调用
            if (!"00000000".equals(deduct.getTenantCode())) {
                // Receives the detail sum as it stands before this deduction.
                tenantBalanceNotificationCheckService.checkAndSendNotification(deduct, totalScore);
            }
            //判断余额是否充足：更新余额表、明细表（排除算力值为0的消费）
            if (score > 0 && score > totalScore) {
                log.warn("算力点消费-用户余额不足:{}|{}, balance = {}, detailSum = {}", deduct, details, balance.getScore(), totalScore);
                return BaseRspUtils.createErrorRsp("1000", "算力点消费：余额不足");
            }
            //更新明细-记录明细
            List<NbchatUserBillDetail> list = new ArrayList<>();
            // Drains details greedily in the returned order. With details 30 and 50 and a cost of
            // 60, the first gives all 30 (60 - 30 leaves 30 to take) and the second gives 30 and
            // keeps 20, giving bill lines -30 and -30. Rows after the remainder reaches 0 are left
            // untouched.
            Integer tmpScore = score;
            for (NbchatUserScoreDetail detail : details) {
                if (tmpScore > 0) {
                    NbchatUserBillDetail billDetail = new NbchatUserBillDetail();
                    if (detail.getScore() >= tmpScore) {
                        detail.setScore(detail.getScore() - tmpScore);
                        //更新明细
                        nbchatUserScoreDetailMapper.deductScore(detail.getId(), tmpScore);
                        billDetail.setScore(-tmpScore);
                        tmpScore = 0;
                    } else {
                        //更新明细
                        nbchatUserScoreDetailMapper.deductScore(detail.getId(), detail.getScore());
                        // The remainder and the bill amount are taken from the detail before its
                        // in-memory score is set to 0; doing it the other way round would record
                        // 0.
                        tmpScore = tmpScore - detail.getScore();
                        billDetail.setScore(-detail.getScore());
                        detail.setScore(0);
                    }
                    billDetail.setUserId(deduct.getUserId());
                    billDetail.setTenantCode(deduct.getTenantCode());
                    billDetail.setTradeId(tradeId);
                    billDetail.setCreateTime(new Date());
                    billDetail.setAccountId(detail.getId());
                    billDetail.setBillDesc(remark);
                    list.add(billDetail);
                }
            }
            // The list is empty when score is 0, so a free trade writes no bill lines.
            if (!list.isEmpty()) {
                nbchatUserBillDetailMapper.insertBatch(list);
            }
            //更新余额表
            deduct.setTradeTime(new Date());
            // Subtracts from the balance row read at the start of the call, not from a fresh read;
            // with the video or PPT fallback this ends at exactly 0.
            balance.setScore(balance.getScore() - score);
            balance.setUpdateTime(new Date());
            nbchatUserBalanceMapper.updateByPrimaryKeySelective(balance);
            //添加记录表
            NbchatUserBillRecord record = new NbchatUserBillRecord();
            // Copies same-named properties from the request, then overrides score with its
            // negative and sets the trade id shared with the bill lines.
            BeanUtils.copyProperties(deduct, record);
            record.setScore(-score);
            record.setTradeId(tradeId);
            record.setPrice(TradeBusiCodeDefine.getPriceByCode(deduct.getBizCode()));
            record.setAmount(deduct.getAmount());
            record.setRemark(remark);
            nbchatUserBillRecordMapper.insertSelective(record);

            //获取余额进行返回
            UserTradeResult result = new UserTradeResult();
            BeanUtils.copyProperties(record, result);
            // Queried with accountUid, so enterprise trades get the tenant's balance back.
            Rsp<UserBalanceBO> balanceRsp = scoreBalanceService.getBalance(deduct.getTenantCode(), accountUid);
            result.setBalance(balanceRsp.getData());
            // 只有个人交易才需要发通知
            if (TradePayType.PERSONAL.getCode().equals(deduct.getPayType())) {
                userMakeEventSender.sendScoreChangeEvent(result, balanceRsp.getData().getScore());
            }
            return BaseRspUtils.createSuccessRsp(result, "交易成功");
        } else {
            // A missing balance row gives an error response, not an exception, so nothing is
            // rolled back.
            return BaseRspUtils.createErrorRsp("交易失败：账户不存在");
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public void expiredDeduct(NbchatUserScoreDetail scoreDetail) {

        // Looks the account up by the detail's own user id, without the enterprise mapping that
        // deduct uses.
        NbchatUserBalance balance = nbchatUserBalanceMapper.selectByUserId(scoreDetail.getTenantCode(), scoreDetail.getUserId());
        if (balance == null) {
            // The exception below rolls this transaction back and reaches the caller, which logs
            // it and moves on.
            log.error("用户积分过期，用户余额不存在:{}", scoreDetail);
            //不存在，不应该
            throw new RuntimeException("用户积分过期，账户不存在: " + scoreDetail.getTenantCode() + "|" + scoreDetail.getUserId());
        }

        log.info("用户积分过期，开始扣减:{},{} - {}", scoreDetail.getUserId(), balance.getScore(), scoreDetail.getScore());
        //更新明细为过期状态-算力值置为零
        scoreDetail.setScoreStatus(ScoreStatusType.EXPIRED_ZERO.getCode());
        scoreDetail.setUpdateTime(new Date());
        nbchatUserScoreDetailMapper.updateByPrimaryKeySelective(scoreDetail);
        //更新余额
        nbchatUserBalanceMapper.updateBalance(scoreDetail.getTenantCode(), scoreDetail.getUserId());

        String tradeId = IdWorker.nextAutoIdStr();
        //写流水写明细
        NbchatUserBillRecord record = getNbchatUserBillRecord(scoreDetail, tradeId);
        nbchatUserBillRecordMapper.insertSelective(record);

        NbchatUserBillDetail billDetail = new NbchatUserBillDetail();
        billDetail.setTradeId(tradeId);
        billDetail.setUserId(scoreDetail.getUserId());
        billDetail.setTenantCode(scoreDetail.getTenantCode());
        // Math.abs keeps the line negative whatever sign the stored score has; 25 expired points
        // become -25.
        billDetail.setScore(-Math.abs(scoreDetail.getScore()));
        billDetail.setCreateTime(new Date());
        billDetail.setAccountId(scoreDetail.getId());
        billDetail.setBillDesc("算力点过期");
        nbchatUserBillDetailMapper.insertSelective(billDetail);

        //发送通知
        UserTradeResult result = new UserTradeResult();
        BeanUtils.copyProperties(record, result);
        // The event carries the balance re-read after the expiry was applied.
        NbchatUserBalance updatedBalance = nbchatUserBalanceMapper.selectByUserId(scoreDetail.getTenantCode(), scoreDetail.getUserId());
        userMakeEventSender.sendScoreChangeEvent(result, updatedBalance.getScore());

    }

    /**
     * Builds the expiry bill record with biz code DOU_EXPIRED, type DEDUCT and price 1. Its amount
     * is the raw detail score, and its score is the negative of that score's absolute value.
     */
    @NotNull
    private static NbchatUserBillRecord getNbchatUserBillRecord(NbchatUserScoreDetail scoreDetail, String tradeId) {
        NbchatUserBillRecord record = new NbchatUserBillRecord();
        record.setUserId(scoreDetail.getUserId());
        record.setTenantCode(scoreDetail.getTenantCode());
        record.setTradeTime(new Date());
        record.setBizCode(TradeBusiCodeDefine.DOU_EXPIRED.getCode());
        record.setBizName("-");
        record.setScore(-Math.abs(scoreDetail.getScore()));
        record.setTradeId(tradeId);
        record.setPrice(1);
        record.setAmount(scoreDetail.getScore());
        record.setType(TradeType.DEDUCT.getCode());
        record.setRemark("算力点过期");
        return record;
    }

}
