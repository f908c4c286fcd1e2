/*
 * Declares save, list and delete over one SysUserMaterialReqBO. list answers with a raw RspList
 * and the other two with a raw Rsp.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysUserMaterialReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 描述：上传资料
 */
public interface SysUserMaterialApi {

    Rsp save(SysUserMaterialReqBO req);

    RspList list(SysUserMaterialReqBO req);

    Rsp delete(SysUserMaterialReqBO req);
}
