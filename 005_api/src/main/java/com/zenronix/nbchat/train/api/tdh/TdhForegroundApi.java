package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundQueryRspBO;
import com.zenronix.nicc.dc.base.bo.RspList;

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
}
