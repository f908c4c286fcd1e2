/*
 * Declares virtual human operations: three list queries, save or update, sort, status change and
 * delete. Save, status change and delete all take the same TdhVirtualHumanUpdateReqBO, so its
 * fields carry whatever each call needs.
 */
package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanSortReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanUpdateReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TrainTdhVirtualHuman)接口
 *
 */
public interface TdhVirtualHumanApi {
    /**
     * 数字人列表查询
     */
    RspList<TdhVirtualHumanQueryRspBO> getVirtualHumanList(TdhVirtualHumanQueryReqBO tdhVirtualHumanQueryReqBO);

    /**
     * 数字人保存或更新
     */
    Rsp saveOrUpdateVirtualHuman(TdhVirtualHumanUpdateReqBO reqBO);

    /**
     * 数字人排序
     */
    Rsp sort(TdhVirtualHumanSortReqBO reqBO);

    /**
     * 数字人上下架
     */
    Rsp updateStatus(TdhVirtualHumanUpdateReqBO reqBO);

    /**
     * 数字人删除
     */
    Rsp delete(TdhVirtualHumanUpdateReqBO reqBO);

    /**
     * Takes the same request type and returns the same response type as getVirtualHumanList, so
     * only the implementation tells the two apart.
     */
    RspList<TdhVirtualHumanQueryRspBO> getQueryVirtualHumanList(TdhVirtualHumanQueryReqBO tdhVirtualHumanQueryReqBO);

    /**
     * 查询用户的数字人列表
     */
    RspList<TdhVirtualHumanQueryRspBO> getUserVirtualHumanList(TdhVirtualHumanQueryReqBO reqBO);
}
