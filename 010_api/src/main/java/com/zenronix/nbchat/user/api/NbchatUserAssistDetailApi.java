/*
 * Declares assist operations. Creating and submitting take a detail request, while checking and
 * fetching info take a separate query request. Each returns an untyped Rsp.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.NbchatUserAssisReqBo;
import com.zenronix.nbchat.user.api.bo.NbchatUserAssistDetailReqBo;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface NbchatUserAssistDetailApi {

    Rsp createAssist(NbchatUserAssistDetailReqBo nbchatAssistDetailReqBo);

    Rsp submitAssist(NbchatUserAssistDetailReqBo nbchatAssistDetailReqBo);

    Rsp checkAssist(NbchatUserAssisReqBo nbchatAssistQueryReqBo);

    Rsp getAssistInfo(NbchatUserAssisReqBo nbchatAssistQueryReqBo);
}
