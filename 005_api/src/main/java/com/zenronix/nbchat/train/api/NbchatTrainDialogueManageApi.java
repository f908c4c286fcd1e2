/*
 * DialogueManageBO is the save payload and also the element type returned by both queries, which
 * take DialogueManageReqBO instead.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.dialogue.manage.DialogueManageBO;
import com.zenronix.nbchat.train.api.bo.dialogue.manage.DialogueManageReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 场景对话话术管理
 *
 */
public interface NbchatTrainDialogueManageApi {
    Rsp save(DialogueManageBO reqBO);

    /**
     * Yields a typed list, whereas queryInfo below yields a single typed item.
     */
    RspList<DialogueManageBO> queryScene(DialogueManageReqBO reqBO);

    Rsp<DialogueManageBO> queryInfo(DialogueManageReqBO reqBO);
}
