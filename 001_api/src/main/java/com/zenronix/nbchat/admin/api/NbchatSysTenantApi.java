/*
 * Declares fourteen tenant operations over request objects, answered with Rsp or RspList wrappers.
 * Some results are typed and some raw, so callers of the raw ones must cast payloads themselves.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysTenantBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantOptUserReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantQueryRspBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserBalanceReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserBillReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserInfoBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserQueryRspBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserRechargeReqBO;
import com.zenronix.nbchat.admin.api.bo.dept.SysDeptUserQueryReqBO;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface NbchatSysTenantApi {

    /**
     * This is the only call here that takes just a BaseInfo, and the only single-object result
     * typed, as SysTenantBO.
     */
    Rsp<SysTenantBO> getTenant(BaseInfo base);

    /**
     * addUsers, removeUsers and getUserInfo all take SysTenantOptUserReqBO, so one request type
     * carries the input for each of them.
     */
    Rsp addUsers(SysTenantOptUserReqBO req);

    Rsp userRecharge(SysTenantUserRechargeReqBO req);

    Rsp userBalance(SysTenantUserBalanceReqBO req);

    /**
     * Returns a raw RspList, so element types are not checked at compile time.
     */
    RspList userBillList(SysTenantUserBillReqBO req);

    Rsp removeUsers(SysTenantOptUserReqBO req);

    /**
     * getTenants, getUserTenants and selectTenantList share the same request and result types, so
     * their signatures differ only by name.
     */
    RspList<SysTenantQueryRspBO> getTenants(SysTenantQueryReqBO req);

    /**
     * 查询指定租户关联的用户列表
     * @param req
     * @return
     */
    RspList<SysTenantUserQueryRspBO> getTenantUsers(SysDeptUserQueryReqBO req);

    /**
     * 查询指定用户ID的关联已启用租户列表
     * @param req
     * @return
     */
    RspList<SysTenantQueryRspBO> getUserTenants(SysTenantQueryReqBO req);

    /**
     * 查询指定用户OpenID的关联已启用租户列表
     * @param req
     * @return
     */
    RspList<SysTenantQueryRspBO> selectTenantList(SysTenantQueryReqBO req);


    Rsp getUserInfo(SysTenantOptUserReqBO req);

    /**
     * 更新用户平台
     * @param req
     * @return
     */
    Rsp updateUser(SysTenantUserInfoBO req);

    /**
     * 删除用户平台
     * @param req
     * @return
     */
    Rsp disableUser(SysTenantUserInfoBO req);

    /**
     * Shares SysDeptUserQueryReqBO with getTenantUsers, and its raw Rsp leaves the shape of the
     * answer to the implementation.
     */
    Rsp checkTenantUserLimitReached(SysDeptUserQueryReqBO req);
}
