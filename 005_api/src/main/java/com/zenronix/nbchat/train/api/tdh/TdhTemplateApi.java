package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhTemplateQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhTemplateQueryRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TrainTdhTemplate)接口
 *
 */
public interface TdhTemplateApi {

    /**
     * 查询平台模板列表
     */
    RspList<TdhTemplateQueryRspBO> getTemplateList(TdhTemplateQueryReqBO tdhTemplateQueryReqBO);

    /**
     * 查询平台模板列表（管理员查看）
     */
    RspList<TdhTemplateQueryRspBO> getTemplateAdminList(TdhTemplateQueryReqBO tdhTemplateQueryReqBO);

    /**
     * 保存或更新平台模板
     */
    Rsp<TdhTemplateQueryRspBO> save(TdhTemplateQueryReqBO tdhTemplateQueryReqBO);

    /**
     * 获取模板
     */
    Rsp getTemplate(TdhTemplateQueryReqBO tdhTemplateQueryReqBO);

    /**
     * 热门模板列表
     */
    RspList getHotTemplateList(TdhTemplateQueryReqBO tdhTemplateQueryReqBO);

    /**
     * 收藏模板列表
     */
    RspList getStarTemplateList(TdhTemplateQueryReqBO tdhTemplateQueryReqBO);
}
