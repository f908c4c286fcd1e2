/*
 * Declares one export call that takes a query object from the user module's trade package and
 * returns an untyped Rsp.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.user.api.bo.trade.UserBillRecordQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface BillRecordApi {

    /**
     * 导出账单
     * @param req
     * @return
     */
    Rsp exportBillRecord(UserBillRecordQueryReqBO req);
}
