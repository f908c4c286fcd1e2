/*
 * Declares eight operations: seven take a single request object and answer with an untyped Rsp or
 * RspList, while addUserDetailInfo takes two strings plus a user object.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.OrgQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SyncUserBO;
import com.zenronix.nbchat.admin.api.bo.SyncUserReqBO;
import com.zenronix.nbchat.admin.api.bo.TagLabelReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface BaseDataApi {

    RspList getOrgList(OrgQueryReqBO req);

    Rsp getSyncUserInfo(SyncUserReqBO req);

    /**
     * Shares OrgQueryReqBO with getOrgList and getProdRoleList, so one request type feeds three
     * list calls.
     */
    RspList getSysRoleList(OrgQueryReqBO req);

    RspList getProdRoleList(OrgQueryReqBO req);

    Rsp getTagTree(TagLabelReqBO req);

    RspList getFileList(TagLabelReqBO req);

    Rsp getTrainingTagTree(TagLabelReqBO req);

    /**
     * Unlike the others, the inputs arrive as separate arguments, and callers must pass the two
     * strings in order, appName before ip.
     */
    Rsp addUserDetailInfo(String appName,String ip,SyncUserBO syncUserBO);
}
