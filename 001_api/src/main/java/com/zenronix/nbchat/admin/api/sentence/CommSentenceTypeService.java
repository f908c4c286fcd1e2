package com.zenronix.nbchat.admin.api.sentence;

import com.zenronix.nbchat.admin.api.bo.sentence.DelCommSentenceTypeReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.QueryCommSentenceTreeReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.SaveCommSentenceTypeReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.UpdateCommSentenceTypeReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.ValidTypeNameReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Operations on sentence categories. Save, update, delete and name validation each take their own
 * request type, so their fields can change independently. Only the tree query returns a list,
 * wrapped in RspList.
 */
public interface CommSentenceTypeService {

    /**
     * 新增分类
     * @param saveCommSentenceTypeReqBO saveCommSentenceTypeReqBO
     * @return  Rsp
     */
    Rsp saveCommSentenceType(SaveCommSentenceTypeReqBO saveCommSentenceTypeReqBO);

    /**
     * 修改分类
     * @param updateCommSentenceTypeReqBO updateCommSentenceTypeReqBO
     * @return  Rsp
     */
    Rsp updateCommSentenceType(UpdateCommSentenceTypeReqBO updateCommSentenceTypeReqBO);

    /**
     * 删除分类
     * @param delCommSentenceTypeReqBO delCommSentenceTypeReqBO
     * @return  Rsp
     */
    Rsp deleteCommSentenceType(DelCommSentenceTypeReqBO delCommSentenceTypeReqBO);

    /**
     * 验证分类名称是否重复
     * @param validTypeNameReqBO validTypeNameReqBO
     * @return  Rsp
     */
    Rsp validTypeName(ValidTypeNameReqBO validTypeNameReqBO);

    /**
     * 查询分类树形数据
     * @param queryCommSentenceTreeReqBO queryCommSentenceTreeReqBO
     * @return RspList
     */
    RspList queryCommSentenceTreeData(QueryCommSentenceTreeReqBO queryCommSentenceTreeReqBO);
}
