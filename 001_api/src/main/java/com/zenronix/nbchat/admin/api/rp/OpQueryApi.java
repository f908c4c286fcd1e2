/*
 * Declares operational metric queries: video metrics by task id, with a separate refresh variant,
 * and PPT metrics by PPT id.
 */
package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nicc.dc.base.bo.Rsp;

public interface OpQueryApi {

    /**
     * 查询视频运营数据
     */
    Rsp<OpQueryVideoBO> opQueryVideo(String taskId);

    /**
     * 刷新查询视频运营数据
     */
    Rsp<OpQueryVideoBO> refreshQueryVideo(String taskId);

    /**
     * 查询PPT运营数据
     */
    Rsp<OpQueryPptBO> opQueryPpt(String pptId);
}
