package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhBackgroundQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhBackgroundQueryRspBO;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TrainTdhBackground)接口
 *
 */
public interface TdhBackgroundApi {
    /**
     * 查询背景列表
     */
    RspList<TdhBackgroundQueryRspBO> getBackgroundList(TdhBackgroundQueryReqBO tdhBackgroundQueryReqBO);

    /**
     * 保存或更新背景
     */
    RspList<TdhBackgroundQueryRspBO> save(TdhBackgroundQueryReqBO tdhBackgroundQueryReqBO);
}
