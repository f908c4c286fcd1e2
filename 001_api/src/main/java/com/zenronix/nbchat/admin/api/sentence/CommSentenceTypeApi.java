/*
 * Contract for the comm sentence type hierarchy: create, update and delete single types, and read
 * the types back as tree data.
 */
package com.zenronix.nbchat.admin.api.sentence;

import com.zenronix.nbchat.admin.api.bo.sentence.DelCommSentenceTypeReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.QueryCommSentenceTreeReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.SaveCommSentenceTypeReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.UpdateCommSentenceTypeReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface CommSentenceTypeApi {


    Rsp saveCommSentenceType(SaveCommSentenceTypeReqBO saveCommSentenceTypeReq);

    Rsp updateCommSentenceType(UpdateCommSentenceTypeReqBO updateCommSentenceTypeReqBO);

    Rsp deleteCommSentenceType(DelCommSentenceTypeReqBO delCommSentenceTypeReq);

    /**
     * The tree read is the only call here returning an RspList; the three write calls return a
     * single raw Rsp.
     */
    RspList queryCommSentenceTreeData(QueryCommSentenceTreeReqBO queryCommSentenceTreeReq);
}
