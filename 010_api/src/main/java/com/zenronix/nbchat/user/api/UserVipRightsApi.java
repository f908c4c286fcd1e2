/*
 * Declares VIP rights operations. Each takes a NbchatUserVipRightsBO, except getRightsFree, which
 * takes a BaseInfo.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.vip.NbchatUserVipRightsBO;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface UserVipRightsApi {
    /**
     * Both query and queryRights return a raw RspList, so callers must cast the element type
     * themselves.
     */
    RspList query(NbchatUserVipRightsBO rightsBO);

    Rsp saveRights(NbchatUserVipRightsBO rightsBO);

    Rsp queryTenantRights(NbchatUserVipRightsBO rightsBO);

    Rsp deductRights(NbchatUserVipRightsBO rightsBO);

    RspList queryRights(NbchatUserVipRightsBO rightsBO);

    Rsp getRightsFree(BaseInfo baseInfo);
}
