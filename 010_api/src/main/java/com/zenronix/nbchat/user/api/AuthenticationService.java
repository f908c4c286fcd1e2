package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.ShareSignReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * @Description: MCP鉴权接口
 */
public interface AuthenticationService {

    /**
     * 用户登录接口（签名验证版本）
     *
     * @param reqBO 签名请求参数
     * @return 登录结果
     */
    Rsp sign(ShareSignReqBO reqBO);
}
