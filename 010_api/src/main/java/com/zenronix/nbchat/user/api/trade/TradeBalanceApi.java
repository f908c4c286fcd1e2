/*
 * Contract for a tenant user's balance: reading it, deducting, refunding, recharging, checking a
 * deduction and creating the account, each answer wrapped in Rsp.
 */
package com.zenronix.nbchat.user.api.trade;

import com.zenronix.nbchat.user.api.bo.trade.UserBalanceAccountReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceDeductReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRefundReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface TradeBalanceApi {
	Rsp<UserBalanceBO> getBalance(String tenantCode, String userId);

	Rsp<UserTradeResult> deduct(UserBalanceDeductReqBO request);

	Rsp<UserTradeResult> tdhTrainDeduct(UserBalanceDeductReqBO request);

	Rsp<UserTradeResult> refund(UserBalanceRefundReqBO request);

	/**
	 * deductCheck takes the recharge request type rather than the deduct one and answers with a
	 * Boolean.
	 */
	Rsp<Boolean> deductCheck(UserBalanceRechargeReqBO requestBO);

	Rsp<UserTradeResult> recharge(UserBalanceRechargeReqBO requestBO);

	/**
	 * Returns a raw Rsp with no declared payload type.
	 */
	Rsp createBalanceAccount(UserBalanceAccountReqBO request);
}
