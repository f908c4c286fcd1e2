/*
 * Write and read pair: saveResource answers with a String-typed Rsp, and getResource takes
 * OuterResourceQueryReqBO and answers with an OuterResourceBO.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.outer.OuterResourceBO;
import com.zenronix.nbchat.train.api.outer.OuterResourceQueryReqBO;
import com.zenronix.nbchat.train.api.outer.OuterResourceSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 调用方资源
 */
public interface OuterCreationResourceApi {
    /**
     * 保存调用方资源
     * @param reqBO
     * @return
     */
    Rsp<String> saveResource(OuterResourceSaveReqBO reqBO);

    Rsp<OuterResourceBO> getResource(OuterResourceQueryReqBO reqBO);
}
