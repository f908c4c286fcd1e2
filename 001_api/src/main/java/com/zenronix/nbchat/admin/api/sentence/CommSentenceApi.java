/*
 * Contract for managing comm sentences: save, update, delete and paged listing, plus content
 * lookup by id and a share flow of URL creation, share query and share-key check.
 */
package com.zenronix.nbchat.admin.api.sentence;

import com.zenronix.nbchat.admin.api.bo.sentence.DelCommSentenceReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.QueryCommSentencePageListReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.QueryKnowledgeConReq;
import com.zenronix.nbchat.admin.api.bo.sentence.SaveCommSentenceReq;
import com.zenronix.nbchat.admin.api.bo.sentence.ShareKnowledgeReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.UpdateCommSentenceReq;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface CommSentenceApi {


    /**
     * Returns a raw Rsp, so callers get no compile-time type for the payload.
     */
    Rsp saveCommSentence(SaveCommSentenceReq saveCommSentenceReq);

    Rsp updateCommSentence(UpdateCommSentenceReq updateCommSentenceReq);

    /**
     * Delete and page listing return RspList, while the other calls return a single Rsp.
     */
    RspList deleteCommSentence(DelCommSentenceReqBO delCommSentenceReq);

    RspList getCommSentencePageList(QueryCommSentencePageListReqBO queryCommSentencePageListReq);


    Rsp getKnowledgeContentById(QueryKnowledgeConReq queryKnowledgeConReq);

    Rsp getShareUrl(ShareKnowledgeReqBO shareKnowledgeReq);

    Rsp queryShare(ShareKnowledgeReqBO shareKnowledgeReq);

    Rsp checkShareKey(ShareKnowledgeReqBO shareKnowledgeReq);
}
