/*
 * Declares query, save and delete over the same SysPostBO, which serves as both request and record
 * shape. Only query returns a list.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.post.SysPostBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 岗位服务
 */
public interface SysPostApi {

    RspList query(SysPostBO req);

    Rsp save(SysPostBO req);

    Rsp delete(SysPostBO req);
}
