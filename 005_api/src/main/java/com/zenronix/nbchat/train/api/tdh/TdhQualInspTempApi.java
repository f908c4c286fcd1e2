package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TdhQualInspTemp)质检模板接口
 *
 */
public interface TdhQualInspTempApi {

    /**
     * 分页查询质检模板列表
     */
    RspList<TdhQualInspTempDataBO> list(TdhQualInspTempQueryReqBO param);

    /**
     * 根据id查询质检模板详情
     */
    Rsp<TdhQualInspTempDataBO> info(TdhQualInspTempQueryReqBO param);

    /**
     * 保存质检模板
     */
    Rsp<?> save(TdhQualInspTempDataBO param);

}
