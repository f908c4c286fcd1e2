package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateQueryRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexHumanQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateDeleteReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateSortReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateStatusReqBO;

/**
 * (TrainTdhIndexTemplate)接口
 *
 */
public interface TdhIndexTemplateApi {

    /**
     * 模板列表
     */
    RspList<TdhIndexTemplateQueryRspBO> list(TdhIndexTemplateQueryReqBO tdhTemplateQueryReqBO);

    /**
     * 获取模板详细
     */
    Rsp info(TdhIndexTemplateQueryReqBO reqBO);

    /**
     * 运营平台-模板列表
     */
    RspList<TdhIndexTemplateQueryRspBO> adminList(TdhIndexTemplateQueryReqBO request);

    /**
     * 新增模板
     */
    Rsp addTemplate(TdhIndexTemplateQueryReqBO reqBO);

    /**
     * 修改模板
     */
    Rsp updateTemplate(TdhIndexTemplateQueryReqBO reqBO);

    /**
     * 删除模板
     */
    Rsp deleteTemplate(TdhIndexTemplateDeleteReqBO reqBO);

    /**
     * 模板排序
     */
    Rsp sortTemplates(TdhIndexTemplateSortReqBO reqBO);

    /**
     * 修改模板状态
     */
    Rsp updateTemplateStatus(TdhIndexTemplateStatusReqBO reqBO);

    /**
     * 首页数字人列表
     */
    RspList<TdhIndexHumanQueryRspBO> getIndexHumans(TdhIndexTemplateQueryReqBO request);
}
