/*
 * Declares six operations, each taking the same SysTplUserRelReqBO. Only getUserRelList returns a
 * list.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysTplUserRelReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface SysTplUserRelApi {
    Rsp createUserTplRel(SysTplUserRelReqBO sysTplUserRelReqBO);

    RspList getUserRelList(SysTplUserRelReqBO sysTplUserRelReqBO);

    Rsp updateUserTplRel(SysTplUserRelReqBO sysTplUserRelReqBO);

    Rsp deleteUserTplRel(SysTplUserRelReqBO sysTplUserRelReqBO);

    Rsp getUserTplRelInfo(SysTplUserRelReqBO sysTplUserRelReqBO);

    /**
     * Takes the same request object as the relation calls and returns a raw Rsp, leaving its
     * payload type to the implementation.
     */
    Rsp getUserMenu(SysTplUserRelReqBO sysTplUserRelReqBO);
}
