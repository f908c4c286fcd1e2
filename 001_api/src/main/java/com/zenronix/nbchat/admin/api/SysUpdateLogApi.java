package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysUpdateLogQueryReqBo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Every operation except querySysUpdateVersiontree takes SysUpdateLogQueryReqBo.
 * getSysUpdateLogList returns an RspList, while querySysUpdateLog returns its paged result in a
 * single Rsp.
 */
public interface SysUpdateLogApi {

    /**
     * 获取系统升级日志列表，支持条件查询
     * @param reqBo
     * @return
     */
    RspList getSysUpdateLogList(SysUpdateLogQueryReqBo reqBo);

    /**
     * 新增或修改系统升级日志
     * @param reqBo
     * @return
     */
    Rsp saveOrUpdateSysUpdateLog(SysUpdateLogQueryReqBo reqBo);

    /**
     * 依据日志id点赞系统升级日志
     * @param reqBo
     * @return
     */
    Rsp clickSysUpdateLog(SysUpdateLogQueryReqBo reqBo);

    /**
     * 依据日志id浏览系统升级日志
     * @param reqBo
     * @return
     */
    Rsp browseSysUpdateLog(SysUpdateLogQueryReqBo reqBo);

    /**
     * 获取系统升级日志
     * @param reqBo
     * @return
     */
    Rsp getSysUpdateLog(SysUpdateLogQueryReqBo reqBo);

    /**
     * 删除系统升级日志
     * @param reqBo
     * @return
     */
    Rsp deleteSysUpdateLog(SysUpdateLogQueryReqBo reqBo);

    /**
     * 查询系统升级日志，采用分页查询
     * @param reqBo
     * @return
     */
    Rsp querySysUpdateLog(SysUpdateLogQueryReqBo reqBo);


    /**
     * 去除重复获取系统升级日志版本树
     * @return
     */
    Rsp querySysUpdateVersiontree();
}
