package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.train.NbchatExamQaBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * All three operations take NbchatExamQaBO, so one object shape serves create, read and save.
 */
public interface TrainExamQaApi {
    /**
     * 创建新的考试试卷
     *
     * @return
     */
    Rsp createNewPaper(NbchatExamQaBO reqBO);
    /**
     * 获取考试问答记录
     * @param reqBO
     * @return
     */
    Rsp getExamQaRecord(NbchatExamQaBO reqBO);
    /**
     * 保存考试问答记录
     * @param reqBO
     * @return
     */
    Rsp saveRecord(NbchatExamQaBO reqBO);

}
