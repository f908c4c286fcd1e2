/*
 * Declares seven operations that all take one request type, SysHelpCenterQueryReqBo, so the method
 * chosen sets the meaning of each call.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysHelpCenterQueryReqBo;
import com.zenronix.nbchat.admin.api.bo.SysHelpCenterRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface SysHelpCenterApi {

    RspList<SysHelpCenterRspBO> getHelpCenterList(SysHelpCenterQueryReqBo req);
    /**
     * save returns the record typed as SysHelpCenterRspBO, while delete, updateStatus and
     * updateSort return a raw Rsp.
     */
    Rsp<SysHelpCenterRspBO> save(SysHelpCenterQueryReqBo req);
    Rsp delete(SysHelpCenterQueryReqBo req);
    Rsp updateStatus(SysHelpCenterQueryReqBo req);
    /**
     * Uses the same request and element types as getHelpCenterList, so the two lists are told
     * apart only by method.
     */
    RspList<SysHelpCenterRspBO> getUserHelpCenterList(SysHelpCenterQueryReqBo req);
    Rsp updateSort(SysHelpCenterQueryReqBo req);
    Rsp<SysHelpCenterRspBO> getHelpCenterById(SysHelpCenterQueryReqBo req);
}
