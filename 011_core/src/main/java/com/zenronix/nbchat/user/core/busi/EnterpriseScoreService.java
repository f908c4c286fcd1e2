/*
 * Moves points from an enterprise account to one user in a single Spring transaction. It first
 * deducts the requested score from the account whose user id equals the target tenant code. On
 * success it recharges the same score to the target user, with an expiry read from that enterprise
 * account's score details. A failed deduction returns an error response and nothing is recharged.
 * A failed recharge throws a RuntimeException, so Spring rolls back the work done in this
 * transaction.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.eums.TradeBusiCodeDefine;
import com.zenronix.nbchat.user.api.bo.eums.TradePayType;
import com.zenronix.nbchat.user.api.bo.trade.AllocateScoreBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceDeductReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.mapper.NbchatUserScoreDetailMapper;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业积分划拨业务服务
 *
 */
@Service
public class EnterpriseScoreService {
    private static final Logger log = LoggerFactory.getLogger(EnterpriseScoreService.class);

    /**
     * Used here only to read the expiry that the recharged points inherit.
     */
    @Resource
    private NbchatUserScoreDetailMapper nbchatUserScoreDetailMapper;
    private final ScoreDeductService scoreDeductService;
    private final ScoreRechargeService scoreRechargeService;

    public EnterpriseScoreService(ScoreDeductService scoreDeductService,
                                  ScoreRechargeService scoreRechargeService) {
        this.scoreDeductService = scoreDeductService;
        this.scoreRechargeService = scoreRechargeService;
    }

    /**
     * 企业积分划拨：先扣减企业账户，再充值到目标用户
     *
     * @param request 划拨参数
     */
    @Transactional(rollbackFor = Exception.class)
    public Rsp allocate(AllocateScoreBO request) {
        log.info("企业积分划拨-参数: {}", request);
        // One tenant code serves both sides: the enterprise account being debited and the tenant
        // the target user is credited in.
        String tenantCode = request.getTargetTenantCode();

        // 扣减
        UserBalanceDeductReqBO deductReqBO = new UserBalanceDeductReqBO();
        deductReqBO.setTenantCode(tenantCode);
        // The debited account is keyed by the tenant code as its user id, so the points come from
        // the tenant's own account rather than from a person.
        deductReqBO.setUserId(tenantCode);
        deductReqBO.setPayType(TradePayType.ENTERPRISE.getCode());
        deductReqBO.setAmount(1);
        // A new generated id on each call, so repeated allocations are recorded as separate
        // trades.
        deductReqBO.setBizId(IdWorker.nextAutoIdStr());
        deductReqBO.setBizName("算力点充值 - 企业扣减");
        deductReqBO.setRemark(request.getRemark());
        deductReqBO.setBizCode(TradeBusiCodeDefine.ENTERPRISE_SCORE_ALLOCATE.getCode());
        deductReqBO.setScore(request.getScore());

        Rsp<UserTradeResult> deduct = scoreDeductService.deduct(deductReqBO);
        if (deduct.isSuccess()) {
            // The expiry lookup uses the tenant code for both arguments, so it reads the
            // enterprise account's details, not the target user's.
            Date expireTime = nbchatUserScoreDetailMapper.selectMaxExpireTime(tenantCode, tenantCode);
            // 充值
            UserBalanceRechargeReqBO rechargeReqBO = new UserBalanceRechargeReqBO();
            rechargeReqBO.setUserId(request.getTargetUid());
            rechargeReqBO.setTenantCode(tenantCode);
            rechargeReqBO.setScore(request.getScore());
            // Credited as type "0", the same type ScoreAccountService freezes and unfreezes as
            // points not tied to a VIP type.
            rechargeReqBO.setScoreType("0");
            rechargeReqBO.setRemark(request.getRemark());
            rechargeReqBO.setBizCode(TradeBusiCodeDefine.ENTERPRISE_SCORE_ALLOCATE.getCode());
            rechargeReqBO.setExpireTime(expireTime);

            Rsp<UserTradeResult> recharge = scoreRechargeService.recharge(rechargeReqBO);
            if (recharge.isSuccess()) {
                return BaseRspUtils.createSuccessRsp(null);
            } else {
                log.error("企业积分划拨-充值失败: {}", recharge);
                // Throwing rather than returning an error lets the rollbackFor rule undo the
                // deduction already made in this transaction.
                throw new RuntimeException("企业积分划拨-充值失败");
            }
        } else {
            log.error("企业积分划拨-扣减失败: {}", deduct);
            // An error response without an exception: nothing was recharged, so the method ends
            // normally and the transaction is not marked for rollback.
            return BaseRspUtils.createErrorRsp("企业积分划拨-扣减失败");
        }
    }
}
