package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualAnchorQueryRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TrainTdhVirtualAnchor)接口
 *
 */
public interface TdhVirtualAnchorApi {
    /**
     * 平台主播相关查询
     */
    RspList<TdhVirtualAnchorQueryRspBO> getVirtualAnchorList(TdhVirtualAnchorQueryReqBO tdhVirtualAnchorQueryReqBO);

    /**
     * 平台主播情绪更新
     */
    Rsp updateEmotion(TdhVirtualAnchorQueryReqBO tdhVirtualAnchorQueryReqBO);
}
