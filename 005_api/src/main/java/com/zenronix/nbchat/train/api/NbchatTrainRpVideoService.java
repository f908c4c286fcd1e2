/*
 * Both calls take NbchatVideoQueryReqBO; the count returns a single Rsp and the list returns an
 * untyped RspList.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 培训中心
 * 视频 数据分析
 *
 */
public interface NbchatTrainRpVideoService {

    Rsp getVideoCount(NbchatVideoQueryReqBO reqBO);

    RspList getVideoList(NbchatVideoQueryReqBO reqBO);
}
