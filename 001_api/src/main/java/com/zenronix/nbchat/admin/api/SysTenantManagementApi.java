/*
 * Declares five operations that all take SysTenantManagementReqBO. Only getTenantList returns a
 * list and the others a raw Rsp, so one request object carries the input for every call.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysTenantManagementReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 租户管理服务
 */
public interface SysTenantManagementApi {

    Rsp createTenant(SysTenantManagementReqBO req);

    RspList getTenantList(SysTenantManagementReqBO req);

    Rsp updateTenant(SysTenantManagementReqBO req);

    Rsp queryCustomConfig(SysTenantManagementReqBO req);
    Rsp invalid(SysTenantManagementReqBO req);



}
