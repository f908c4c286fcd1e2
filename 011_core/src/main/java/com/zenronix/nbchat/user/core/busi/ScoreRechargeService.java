/*
 * Adds compute points to an account that already has a balance row. It raises the balance, inserts
 * a new valid score detail row that holds the points until its expiry time, and writes a positive
 * bill record. It then returns the trade result with the balance read back and sends a
 * score-change event. All of this runs in one transaction that rolls back on any exception.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.eums.ScoreStatusType;
import com.zenronix.nbchat.user.api.bo.eums.TradeType;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.mapper.NbchatUserBalanceMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserBillRecordMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserScoreDetailMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBalance;
import com.zenronix.nbchat.user.mapper.po.NbchatUserBillRecord;
import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreDetail;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 算力点充值
 */
@Service
public class ScoreRechargeService {

    private static final Logger log = LoggerFactory.getLogger(ScoreRechargeService.class);

    @Resource
    private NbchatUserBalanceMapper nbchatUserBalanceMapper;

    @Resource
    private NbchatUserBillRecordMapper nbchatUserBillRecordMapper;

    @Resource
    private NbchatUserScoreDetailMapper nbchatUserScoreDetailMapper;

    private final ScoreBalanceService scoreBalanceService;

    private final UserMakeEventSender userMakeEventSender;

    public ScoreRechargeService(ScoreBalanceService scoreBalanceService, UserMakeEventSender userMakeEventSender) {
        this.scoreBalanceService = scoreBalanceService;
        this.userMakeEventSender = userMakeEventSender;
    }

    @Transactional(rollbackFor = Exception.class)
    public Rsp<UserTradeResult> recharge(UserBalanceRechargeReqBO recharge) {
        log.info("余额充值-参数: {}", recharge);
        //开始充值
        NbchatUserBalance balance = nbchatUserBalanceMapper.selectByUserId(recharge.getTenantCode(), recharge.getUserId());
        if (balance != null) {
            // This check runs only after the account is found, so a missing account reports the
            // generic failure even when the score is bad; 0 and negatives are rejected before
            // anything is written.
            int score = recharge.getScore();
            if (score <= 0) {
                return BaseRspUtils.createErrorRsp("充值积分不能小于0");
            }
            recharge.setTradeTime(new Date());
            //更新余额
            balance.setScore(balance.getScore() + score);
            balance.setUpdateTime(new Date());
            nbchatUserBalanceMapper.updateByPrimaryKeySelective(balance);
            //记录算力明细
            NbchatUserScoreDetail scoreDetail = new NbchatUserScoreDetail();
            scoreDetail.setTenantCode(recharge.getTenantCode());
            scoreDetail.setUserId(recharge.getUserId());
            scoreDetail.setScoreType(recharge.getScoreType());
            // The detail row holds the full recharge, and deductions later drain it.
            scoreDetail.setScore(score);

            scoreDetail.setCreateTime(new Date());
            scoreDetail.setScoreDesc(recharge.getRemark());
            scoreDetail.setExpireTime(recharge.getExpireTime());
            scoreDetail.setOrderNo(recharge.getOrderNo());

            if (StringUtils.isBlank(scoreDetail.getScoreDesc())) {
                scoreDetail.setScoreDesc("算力点充值");
            }
            // With no expiry given, the detail expires at 23:59:59 on the date one year from now.
            if (recharge.getExpireTime() == null) {
                //默认一年后过期
                Date date = DateTimeUtil.DateAddYear(1);
                //过期时间为当天 23:59:59
                scoreDetail.setExpireTime(DateTimeUtil.createTime(date, 23, 59, 59));
            }
            // 有效状态
            scoreDetail.setScoreStatus(ScoreStatusType.VALID.getCode());
            nbchatUserScoreDetailMapper.insertSelective(scoreDetail);

            //添加记录表
            NbchatUserBillRecord record = new NbchatUserBillRecord();
            // Copies same-named request properties, so a trade id or remark sent in the request is
            // kept, and only blank ones get defaults below.
            BeanUtils.copyProperties(recharge, record);
            record.setScore(score);
            record.setType(TradeType.RECHARGE.getCode());
            if (StringUtils.isBlank(record.getTradeId())) {
                record.setTradeId(IdWorker.nextAutoIdStr());
            }
            if (StringUtils.isBlank(record.getRemark())) {
                //默认为充值
                record.setRemark("算力点充值");
            }
            nbchatUserBillRecordMapper.insertSelective(record);

            //获取余额进行返回
            UserTradeResult result = new UserTradeResult();
            BeanUtils.copyProperties(record, result);
            Rsp<UserBalanceBO> balanceRsp = scoreBalanceService.getBalance(recharge.getTenantCode(), recharge.getUserId());
            result.setBalance(balanceRsp.getData());
            // The event carries the in-memory balance after adding the recharge, while the result
            // carries the balance read back through ScoreBalanceService.
            userMakeEventSender.sendScoreChangeEvent(result, balance.getScore());
            return BaseRspUtils.createSuccessRsp(result, "交易成功");
        } else {
            // No balance row is created here, so recharging an account without one fails.
            return BaseRspUtils.createErrorRsp("充值失败");
        }
    }
}
