package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQaBO;
import com.zenronix.nbchat.train.api.bo.video.VideoExamSubmitReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Nbchat-投标智能体-视频常见问答-管理界面相关接口
 *
 */
public interface NbchatTrainVideoQaApi {
    /**
     *  保存常见问答
     * @param reqBO
     * @return
     */
    Rsp add(NbchatVideoQaBO reqBO);

    /**
     * 查询常见问答
     * @param reqBO
     * @return
     */
    RspList query(NbchatVideoQaBO reqBO);

    /**
     * 视频考试提交
     * @param reqBO
     * @return
     */
    Rsp submit(VideoExamSubmitReqBO reqBO);

}
