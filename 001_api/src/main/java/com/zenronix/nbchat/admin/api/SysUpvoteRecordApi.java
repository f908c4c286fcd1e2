package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysUpvoteRecordBO;
import com.zenronix.nbchat.admin.api.bo.SysUpvoteRecordQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SysUpvoteRecordUpdateBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 点赞记录
 */
public interface SysUpvoteRecordApi {
    /**
     * 点赞
     * @param req
     * @return
     */
    Rsp addNewUpvoteRecord(SysUpvoteRecordBO req);
    /**
     * 描述：通过id获取信息
     * @param req
     * @return
     */
    Rsp getById(SysUpvoteRecordBO req);

    /**
     * 描述：获取列表
     * @param req
     * @return
     */
    RspList getUpvoteRecordList(SysUpvoteRecordBO req);

    /**
     * 描述：获取列表
     * @param reqBO
     * @return
     */
    RspList getUpvoteRecordAdminList(SysUpvoteRecordQueryReqBO reqBO);

    /**
     * 描述：点赞审批
     * @param reqBO
     * @return
     */
    Rsp updateAdminState(SysUpvoteRecordUpdateBO reqBO);
    /**
     * 视频点赞
     * @param req
     * @return
     */
    Rsp shareVideoUpvoteRecord(SysUpvoteRecordBO req);
    /**
     * 描述：是否点过赞
     * @param req
     * @return
     */
    Rsp isHasUpvoteRecord(SysUpvoteRecordBO req);
    /**
     * 描述：通过业务id获取点赞记录列表
     * @param req
     * @return
     */
    RspList<SysUpvoteRecordBO> getUpvoteRecordByBusiId(SysUpvoteRecordBO req);
}
