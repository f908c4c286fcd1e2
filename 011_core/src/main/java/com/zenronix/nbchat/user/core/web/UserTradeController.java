/*
 * Exposes balance-account operations under /user/trade: opening an account, reading a balance, a
 * pre-deduction check, recharge, deduction, cross-tenant deduction, refund and bill records.
 * TradeBalanceApi handles every balance operation, and TradeBillRecordApi handles only the bill
 * list. Most handlers pass the body through unchanged. sysDeduct is the one that rewrites it: it
 * copies the deductTenantCode and deductUserId targets onto tenantCode and userId, then calls the
 * same deduct used by /balance/deduct.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.bo.trade.UserBalanceAccountReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceDeductReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceQueryReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRefundReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBillRecordBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBillRecordQueryReqBO;
import com.zenronix.nbchat.user.api.trade.TradeBalanceApi;
import com.zenronix.nbchat.user.api.trade.TradeBillRecordApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户账务接口
 * 账户开户、充值、扣款、查询账务
 */
@RestController
@RequestMapping("/user/trade")
public class UserTradeController {

    private static final Logger log = LoggerFactory.getLogger(UserTradeController.class);
    private final TradeBalanceApi tradeBalanceApi;

    private final TradeBillRecordApi tradeBillRecordApi;

    public UserTradeController(TradeBalanceApi tradeBalanceApi, TradeBillRecordApi tradeBillRecordApi) {
        this.tradeBalanceApi = tradeBalanceApi;
        this.tradeBillRecordApi = tradeBillRecordApi;
    }

    /**
     * 用户开户
     * @param accountReqBO
     * @return
     */
    @PostMapping("/account/create")
    public Rsp createBalanceAccount(@RequestBody UserBalanceAccountReqBO accountReqBO) {
        // Account creation is passed through with no checks here.
        return tradeBalanceApi.createBalanceAccount(accountReqBO);
    }

    /**
     * 用户余额
     * @param baseInfo
     * @return
     */
    @PostMapping("/balance/info")
    public Rsp balance(@RequestBody UserBalanceQueryReqBO baseInfo) {
        // Only tenantCode and userId are read from the body and passed to getBalance as two
        // separate arguments. Every other field is ignored.
        return tradeBalanceApi.getBalance(baseInfo.getTenantCode(), baseInfo.getUserId());
    }

    /**
     * 用户余额校验；是否有权限使用助手
     * @param checkReqBO
     * @return
     */
    @PostMapping("/balance/check")
    public Rsp check(@RequestBody UserBalanceRechargeReqBO checkReqBO){
        // Takes a UserBalanceRechargeReqBO rather than a deduct request and passes it unchanged to
        // deductCheck, which makes the decision.
        return tradeBalanceApi.deductCheck(checkReqBO);
    }

    /**
     * 用户充值接口
     * @param rechargeReqBO
     * @return
     */
    @PostMapping("/balance/recharge")
    public Rsp recharge(@RequestBody UserBalanceRechargeReqBO rechargeReqBO) {
        return tradeBalanceApi.recharge(rechargeReqBO);
    }

    /**
     * 模型余额扣款
     * @param deductReqBO
     * @return
     */
    @PostMapping("/balance/deduct")
    public Rsp deduct(@RequestBody UserBalanceDeductReqBO deductReqBO) {
        // Deducts from the tenantCode and userId already in the body. sysDeduct reuses this call
        // after changing those two fields.
        return tradeBalanceApi.deduct(deductReqBO);
    }


    /**
     * 多租户余额扣款
     * 传参 deductTenantCode 表示给谁扣款
     * 传参 deductUserId 表示给谁扣款
     * @param deductReqBO
     * @return
     */
    @PostMapping("/balance/sys_deduct")
    public Rsp sysDeduct(@RequestBody UserBalanceDeductReqBO deductReqBO) {
        try {
            // isNoneBlank needs both values to be non-blank. For example, deductTenantCode "t1"
            // with a blank deductUserId fails the test and falls to the error response with no
            // deduction made.
            if (StringUtils.isNoneBlank(deductReqBO.getDeductTenantCode(), deductReqBO.getDeductUserId())) {
                // Overwriting these fields changes the incoming object itself, so deduct charges
                // the named target account instead of whatever tenantCode and userId the body
                // first held.
                deductReqBO.setTenantCode(deductReqBO.getDeductTenantCode());
                deductReqBO.setUserId(deductReqBO.getDeductUserId());
                return tradeBalanceApi.deduct(deductReqBO);
            }
            return BaseRspUtils.createErrorRsp("余额扣减异常");
        } catch (Exception e) {
            // The whole request is logged with the stack trace, while the client gets the same
            // message as for missing targets. The two cases can therefore be told apart only in
            // the log.
            log.error("余额扣减-异常: {}", deductReqBO, e);
            return BaseRspUtils.createErrorRsp("余额扣减异常");
        }
    }
    /**
     *  余额充值退款
     * @param refundReqBO
     * @return
     */
    @PostMapping("/balance/refund")
    public Rsp refund(@RequestBody UserBalanceRefundReqBO refundReqBO) {
        // Refunds go straight to the balance API with no checks here.
        return tradeBalanceApi.refund(refundReqBO);
    }

    /**
     * 模型账单列表
     * @param queryReqBO
     * @return
     */
    @PostMapping("/bill/list")
    public RspList<UserBillRecordBO> getBillRecord(@RequestBody UserBillRecordQueryReqBO queryReqBO){
        // Bill queries use the separate TradeBillRecordApi and return a RspList of
        // UserBillRecordBO.
        return tradeBillRecordApi.getBillRecord(queryReqBO);
    }

}
