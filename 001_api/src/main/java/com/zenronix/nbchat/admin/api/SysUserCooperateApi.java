package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysUserCooperateBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 描述：团队协作
 */
public interface SysUserCooperateApi {
    /**
     * 描述：新增团队信息
     * @param req
     * @return
     */
    Rsp addNewUserCooperate(SysUserCooperateBO req);
}
