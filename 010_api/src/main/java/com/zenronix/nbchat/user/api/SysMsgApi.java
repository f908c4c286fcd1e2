package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.msg.MsgInfoBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgPopupRspBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgReqBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgSendReqBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgTempInfoBO;
import com.zenronix.nbchat.user.api.bo.msg.MsgTempReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * System messages and message templates. Message queries take MsgReqBO and template queries take
 * MsgTempReqBO. msgTempSave takes a full MsgTempInfoBO and, like sendMessage, returns a String in
 * Rsp.
 */
public interface SysMsgApi {

    /**
     * 发送系统消息
     *
     * @param msgSendReqBO
     * @return
     */
    Rsp<String> sendMessage(MsgSendReqBO msgSendReqBO);

    /**
     * 查询消息列表
     *
     * @param req
     * @return
     */
    RspList<MsgInfoBO> msgList(MsgReqBO req);

    /**
     * 查询消息详情
     *
     * @param req
     * @return
     */
    Rsp<MsgInfoBO> msgInfo(MsgReqBO req);

    /**
     * 查询弹窗信息
     *
     * @param req
     * @return
     */
    Rsp<MsgPopupRspBO> msgPopup(MsgReqBO req);

    /**
     * 查询消息模板列表
     *
     * @param req
     * @return
     */
    RspList<MsgTempInfoBO> msgTempList(MsgTempReqBO req);

    /**
     * 查询消息模板详情
     *
     * @param req
     * @return
     */
    Rsp<MsgTempInfoBO> msgTempInfo(MsgTempReqBO req);


    /**
     * 保存消息
     *
     * @param req
     * @return
     */
    Rsp<String> msgTempSave(MsgTempInfoBO req);

}
