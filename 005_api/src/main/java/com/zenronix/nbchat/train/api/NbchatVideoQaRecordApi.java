package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQaRecordBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * Save and query share NbchatVideoQaRecordBO; query returns a single Rsp.
 */
public interface NbchatVideoQaRecordApi {
    /**
     *  保存播放记录
     * @param reqBO
     * @return
     */
    Rsp save(NbchatVideoQaRecordBO reqBO);

    /**
     * 查询播放记录
     * @param reqBO
     * @return
     */
    Rsp query(NbchatVideoQaRecordBO reqBO);
}
