/*
 * Declares five calls whose request types come from the star package. The three single-result
 * calls return Rsp<String>, and the two list calls return SysUserStarBo lists.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysUserStarBo;
import com.zenronix.nbchat.admin.api.star.UserStarListRequest;
import com.zenronix.nbchat.admin.api.star.UserStarRequest;
import com.zenronix.nbchat.admin.api.star.UserStarSaveRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface SysUserStarApi {

    Rsp<String> saveStar(UserStarSaveRequest req);

    Rsp<String> deleteStar(UserStarRequest req);

    Rsp<String> getStar(UserStarRequest req);

    /**
     * Takes the same UserStarRequest as deleteStar and getStar, whereas getStarList uses its own
     * UserStarListRequest.
     */
    RspList<SysUserStarBo> getStarListByUser(UserStarRequest req);

    RspList<SysUserStarBo> getStarList(UserStarListRequest req);
}
