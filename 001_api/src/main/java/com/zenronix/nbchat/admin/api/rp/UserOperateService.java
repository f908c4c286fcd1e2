/*
 * Contract for storing user operation records: a save call that returns a response, a handler for
 * operation-log events, and an executor update.
 */
package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nbchat.admin.api.bo.rp.UserOperateInfoBO;
import com.zenronix.nicc.common.nbchat.msg.UserOperateLogContext;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface UserOperateService {


    Rsp<?> save(UserOperateInfoBO userOperateInfoBO);


    void handleOperateEvent(UserOperateLogContext userOperateLogContext);

    void updateOperateExecutor(UserOperateInfoBO userOperateInfoBO);


}
