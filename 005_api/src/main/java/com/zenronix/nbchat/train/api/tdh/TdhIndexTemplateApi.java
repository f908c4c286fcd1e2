package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateQueryRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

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
}
