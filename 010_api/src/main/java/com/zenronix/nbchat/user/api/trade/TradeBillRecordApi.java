/*
 * Contract for fetching the bill records that match a query request, returned together as an
 * RspList.
 */
package com.zenronix.nbchat.user.api.trade;

import com.zenronix.nbchat.user.api.bo.trade.UserBillRecordBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBillRecordQueryReqBO;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface TradeBillRecordApi {
	RspList<UserBillRecordBO> getBillRecord(UserBillRecordQueryReqBO request);
}
