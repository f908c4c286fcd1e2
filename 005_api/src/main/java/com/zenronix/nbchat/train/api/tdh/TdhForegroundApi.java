package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundQueryRspBO;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundAdminReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundSortReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * (TrainTdhForeground)接口
 *
 */
public interface TdhForegroundApi {
    /**
     * 查询前景列表
     */
    RspList<TdhForegroundQueryRspBO> getForegroundList(TdhForegroundQueryReqBO tdhForegroundQueryReqBO);

    /**
     * 保存前景
     */
    RspList save(TdhForegroundQueryReqBO tdhForegroundQueryReqBO);

    /**
     * 运营平台-保存前景
     */
    RspList saveAdmin(TdhForegroundAdminReqBO reqBO);

    /**
     * 运营平台-查询前景列表
     */
    RspList<TdhForegroundQueryRspBO> getForegroundAdminList(TdhForegroundQueryReqBO reqBO);

    /**
     * 前景排序
     */
    Rsp sort(TdhForegroundSortReqBO reqBO);

    /**
     * 查询前景详情
     */
    Rsp getForeground(TdhForegroundQueryReqBO reqBO);
}
