/*
 * Declares the sensitive-content operations: two list queries over configuration records, one save
 * of sensitive words and one word lookup. The queries return RspList wrappers typed by their
 * record, while the save returns a bare Rsp.
 */
package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.sensitive.ChatSensitiveConfBO;
import com.zenronix.nbchat.robot.api.bo.sensitive.ChatSensitiveConfReqBO;
import com.zenronix.nbchat.robot.api.bo.sensitive.ChatSensitiveWordsBO;
import com.zenronix.nbchat.robot.api.bo.sensitive.ChatSensitiveWordsConfBO;
import com.zenronix.nbchat.robot.api.bo.sensitive.ChatSensitiveWordsConfReqBO;
import com.zenronix.nbchat.robot.api.bo.sensitive.ChatSensitiveWordsQueryReqBO;
import com.zenronix.nbchat.robot.api.bo.sensitive.ChatSensitiveWordsSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface ChatSensitiveService {
    RspList<ChatSensitiveConfBO> getSensitiveConfList(ChatSensitiveConfReqBO req);

    RspList<ChatSensitiveWordsConfBO> getSensitiveWordsConfList(ChatSensitiveWordsConfReqBO reqBO);

    /**
     * Only this operation returns an untyped Rsp, so callers get a status wrapper rather than a
     * typed record.
     */
    Rsp saveChatSensitiveWords(ChatSensitiveWordsSaveReqBO req);

    RspList<ChatSensitiveWordsBO> getSensitiveWords(ChatSensitiveWordsQueryReqBO req);
}
