package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.dialogue.DialogueBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueSessionQueryReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueSessionSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Implementations must still provide the deprecated save alongside saveSession, because both
 * remain declared here.
 */
public interface NbchatTrainDialogueApi {
    /**
     * 获取课程对话列表
     * @param reqBO
     * @return
     */
    RspList getCourseDialogues(DialogueReqBO reqBO);

    /**
     * 获取会话详情
     * @param reqBO
     * @return
     */
    Rsp getSessionInfo(DialogueSessionQueryReqBO reqBO);

    /**
     * 保存对话
     * @deprecated 改为 saveSession
     * @param reqBo
     * @return
     */
    @Deprecated
    Rsp save(DialogueBO reqBo);
    /**
     * 保存对话
     * @param reqBo
     * @return
     */
    Rsp saveSession(DialogueSessionSaveReqBO reqBo);
}
