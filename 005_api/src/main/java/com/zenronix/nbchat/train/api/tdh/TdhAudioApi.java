package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAudioSortReqBO;

/**
 * (TrainTdhAudio)接口
 *
 */
public interface TdhAudioApi {

    /**
     * 保存音柜库数据
     *
     */
    Rsp save(TdhAudioBO tdhAudioBO);

    /**
     * 根据条件查询音柜库数据
     *
     */
    RspList query(TdhAudioBO tdhAudioBO);

    /**
     * 删除音柜库数据
     *
     */
    Rsp delete(TdhAudioBO tdhAudioBO);

    /**
     * 运营平台-保存音柜库数据
     *
     */
    Rsp saveAudioForAdmin(TdhAudioReqBO request);

    /**
     * 运营平台-查询音柜库数据
     *
     */
    RspList queryAudioForAdmin(TdhAudioBO request);

    /**
     * 运营平台-音柜库排序
     *
     */
    Rsp sortAudioForAdmin(TdhAudioSortReqBO request);

    /**
     * 运营平台-删除音柜库数据
     *
     */
    Rsp deleteAudioForAdmin(TdhAudioBO request);
}
