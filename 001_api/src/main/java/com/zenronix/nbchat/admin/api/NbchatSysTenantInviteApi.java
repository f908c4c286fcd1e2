/*
 * Declares three operations, all answering with an untyped Rsp. The first two take the same
 * SysTenantCreateInviteReqBO, so the method chosen, not the request type, separates them.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysTenantAddInviteReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantCreateInviteReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 制作邀请函服务
 */
public interface NbchatSysTenantInviteApi {

    Rsp createTryInvite(SysTenantCreateInviteReqBO req);

    Rsp createInvite(SysTenantCreateInviteReqBO req);

    Rsp addUserInvite(SysTenantAddInviteReqBO req);
}
