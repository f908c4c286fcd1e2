/*
 * Bulk export and import of comm sentence lists, each returning an RspList.
 */
package com.zenronix.nbchat.admin.api.sentence;

import com.zenronix.nbchat.admin.api.bo.sentence.xlsx.ExportCommSentReqBo;
import com.zenronix.nbchat.admin.api.bo.sentence.xlsx.ImportCommSentReqBO;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface CommSentenceBatchApi {

    RspList exportCommSentList(ExportCommSentReqBo exportCommSentReqBo);

    /**
     * Import alone declares a checked Exception that callers must handle.
     */
    RspList importCommSentList(ImportCommSentReqBO importCommSentReqBO) throws Exception;

}
