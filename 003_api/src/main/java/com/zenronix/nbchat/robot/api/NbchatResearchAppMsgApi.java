/*
 * Research-app message operations: list, clean and delete messages.
 */
package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.research.FileResearchMsgQueryRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 研究分析-应用消息接口
 */
public interface NbchatResearchAppMsgApi {

    RspList getResearchMessages(FileResearchMsgQueryRequest req);

    /**
     * All three methods share FileResearchMsgQueryRequest, so cleaning and deleting select
     * messages through the same fields as the query.
     */
    Rsp cleanMessage(FileResearchMsgQueryRequest req);

    Rsp deleteMessage(FileResearchMsgQueryRequest req);
}
