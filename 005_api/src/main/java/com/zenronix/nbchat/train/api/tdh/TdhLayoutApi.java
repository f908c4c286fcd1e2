package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.template.TdhSortBO;
import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutBO;
import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutReq;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TdhTemplateLayout)视频布局接口
 *
 */
public interface TdhLayoutApi {

    /**
     * 保存视频布局
     */
    Rsp save(TdhTemplateLayoutBO request);

    /**
     * 查询视频布局列表
     */
    RspList list(TdhTemplateLayoutReq request);

    /**
     * 查询视频布局详情
     */
    Rsp info(TdhTemplateLayoutReq request);

    /**
     * 视频布局排序
     */
    Rsp sort(TdhSortBO request);

    /**
     * 查询模板关联的视频布局
     */
    RspList listByRel(TdhTemplateLayoutReq request);

}
