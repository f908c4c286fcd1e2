package com.zenronix.nbchat.admin.api.sentence;

import com.zenronix.nbchat.admin.api.bo.sentence.CommSentence;
import com.zenronix.nbchat.admin.api.bo.sentence.QueryCommSentencePageListReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.QueryKnowledgeConReq;
import com.zenronix.nbchat.admin.api.bo.sentence.ShareKnowledgeReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Operations on common sentences and on sharing knowledge content. Single results come back in
 * Rsp, while the page query returns RspList.
 */
public interface CommSentenceService {

    /**
     * 新增常用语
     *
     * @param commSentence commSentence
     * @return Rsp
     */
    Rsp saveCommSentence(CommSentence commSentence);

    /**
     * 修改常用语
     *
     * @param commSentence commSentence
     * @return Rsp
     */
    Rsp updateCommSentence(CommSentence commSentence);

    /**
     * 删除常用语
     *
     * @param commSentence commSentence
     * @return Rsp
     */
    Rsp deleteCommSentence(CommSentence commSentence);

    /**
     * 查询常用语列表
     *
     * @param reqBO reqBO
     * @return RspList
     */
    RspList getCommSentencePageList(QueryCommSentencePageListReqBO reqBO);


    /**
     * 查看内容
     */
    Rsp getKnowledgeContentById(QueryKnowledgeConReq qKCReq);

    /**
     * getShareUrl, queryShare and checkShareKey all take ShareKnowledgeReqBO, so a change to that
     * type reaches all three calls.
     */
    Rsp getShareUrl(ShareKnowledgeReqBO shareKnowledgeReqBO);

    Rsp queryShare(ShareKnowledgeReqBO shareKnowledgeReqBO);

    Rsp checkShareKey(ShareKnowledgeReqBO shareKnowledgeReqBO);
}
