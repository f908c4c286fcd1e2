/*
 * Declares two typed calls. The token call returns SysApiTokenRefreshRspBO, the same result type
 * used by SysTokenConfigApi's refresh and create calls, so both paths hand callers one token
 * shape.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.api_token.SysApiTokenRefreshRspBO;
import com.zenronix.nbchat.admin.api.bo.outer_user.OuterUserAccessTokenReqBO;
import com.zenronix.nbchat.admin.api.bo.outer_user.OuterUserSyncReqBO;
import com.zenronix.nbchat.admin.api.bo.outer_user.OuterUserSyncRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface SysOuterUserSyncApi {

    Rsp<OuterUserSyncRspBO> syncUser(OuterUserSyncReqBO req);
    Rsp<SysApiTokenRefreshRspBO> accessToken(OuterUserAccessTokenReqBO req);
}
