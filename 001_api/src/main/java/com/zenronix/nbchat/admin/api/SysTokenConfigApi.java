/*
 * Declares token configuration lookups, refresh and creation, with typed results throughout.
 * getApiTokenConfig is overloaded on Integer and String, so passing a literal null will not
 * compile without a cast. Refresh and creation both return SysApiTokenRefreshRspBO.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.api_token.SysApiTokenConfigBO;
import com.zenronix.nbchat.admin.api.bo.api_token.SysApiTokenCreateReqBO;
import com.zenronix.nbchat.admin.api.bo.api_token.SysApiTokenRefreshReqBO;
import com.zenronix.nbchat.admin.api.bo.api_token.SysApiTokenRefreshRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 密钥服务
 */
public interface SysTokenConfigApi {
    /**
     * As an interface field it is implicitly public static final. The trailing colon separates
     * this prefix from whatever is appended to it.
     */
    String TOKEN_CONFIG_KEY = "nbchat-admin:token:";
    /**
     * 获取token配置信息
     *
     * @param id
     * @return
     */
    Rsp<SysApiTokenConfigBO> getApiTokenConfig(Integer id);

    /**
     * 获取token配置信息
     *
     * @param code
     * @return
     */
    Rsp<SysApiTokenConfigBO> getApiTokenConfig(String code);

    /**
     * 刷新token配置信息
     *
     * @param req
     * @return
     */
    Rsp<SysApiTokenRefreshRspBO> refreshToken(SysApiTokenRefreshReqBO req);

    /**
     * 创建token配置信息
     *
     * @param req
     * @return
     */
    Rsp<SysApiTokenRefreshRspBO> createTokenConfig(SysApiTokenCreateReqBO req);


}
