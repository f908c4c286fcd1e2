package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.UserInfoReqBO;
import com.zenronix.nbchat.user.api.bo.invite.InviteCodeResBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 用户邀请相关服务
 */
public interface UserInviteApi {

    /**
     * 生成分享二维码
     *
     * @param request 包含用户信息的请求对象
     * @return 分享二维码信息响应
     */
    Rsp<InviteCodeResBO> getInviteCode(UserInfoReqBO request);
}
