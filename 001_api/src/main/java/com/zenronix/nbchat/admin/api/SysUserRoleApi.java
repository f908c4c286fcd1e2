/*
 * Declares two list queries that take only the shared BaseInfo and return raw RspLists.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface SysUserRoleApi {

    RspList getSelectRoleList(BaseInfo req);

    RspList getRoleTenants(BaseInfo req);
}
