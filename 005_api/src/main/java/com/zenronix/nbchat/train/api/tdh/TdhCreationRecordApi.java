package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationRecordReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationRecordRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationRecordAdminReqBO;

/**
 * (TrainTdhCreationRecord)接口
 *
 */
public interface TdhCreationRecordApi {

    /**
     * 查询创作记录列表
     */
    RspList<TdhCreationRecordRspBO> queryList(TdhCreationRecordReqBO tdhCreationRecordReqBO);

    /**
     * 查询创作记录
     */
    Rsp<TdhCreationRecordRspBO> queryRecord(TdhCreationRecordReqBO tdhCreationRecordReqBO);

    /**
     * 保存创作记录
     */
    Rsp save(TdhCreationRecordReqBO tdhCreationRecordReqBO);

    /**
     * 运营平台-查询创作记录列表
     */
    RspList<TdhCreationRecordRspBO> queryAdminList(TdhCreationRecordAdminReqBO request);

    /**
     * 校验创作记录版本
     */
    Rsp checkVersion(TdhCreationRecordReqBO request);
}
