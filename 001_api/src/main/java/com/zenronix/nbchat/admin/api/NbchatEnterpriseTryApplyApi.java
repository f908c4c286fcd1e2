/*
 * Declares one operation that accepts an EnterpriseTryApplyReqBO and reports its outcome through
 * an untyped Rsp, with no list form offered.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.EnterpriseTryApplyReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface NbchatEnterpriseTryApplyApi {

    /**
     * 企业试用申请
     * @param req
     * @return
     */
    Rsp enterpriseTrialApplication(EnterpriseTryApplyReqBO req);
}
