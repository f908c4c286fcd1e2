package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhPipQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TrainTdhPip)接口
 *
 */
public interface TdhPipApi {

    /**
     * 新增画中画
     */
    RspList AddPip(TdhPipQueryReqBO tdhPipQueryReqBO);

    /**
     * 更新画中画
     */
    RspList update(TdhPipQueryReqBO tdhPipQueryReqBO);

    /**
     * 画中画最近操作
     */
    RspList queryRecentHistory(TdhPipQueryReqBO tdhPipQueryReqBO);

    /**
     * 查询画中画详情
     */
    Rsp query(TdhPipQueryReqBO tdhPipQueryReqBO);

    /**
     * 根据画中画id删除画中画数据
     */
    Rsp delete(TdhPipQueryReqBO tdhPipQueryReqBO);

    /**
     * 画中画是否已分享
     */
    Rsp isShare(TdhPipQueryReqBO reqBO);
}
