/*
 * The count comes back as an untyped Rsp, whereas the list is typed as an RspList of
 * NbchatPptQueryRspBO.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.ppt.NbchatPptQueryReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.NbchatPptQueryRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 培训中心
 * PPT 数据分析
 *
 */
public interface NbchatTrainRpPptService {

    /**
     * Both methods here take NbchatPptQueryReqBO.
     */
    Rsp getPPTCount(NbchatPptQueryReqBO reqBO);

    RspList<NbchatPptQueryRspBO> getPPTList(NbchatPptQueryReqBO reqBO);
}
