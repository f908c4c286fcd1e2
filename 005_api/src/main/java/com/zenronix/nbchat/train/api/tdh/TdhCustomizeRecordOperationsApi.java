package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordModifyStatusReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordPriceChangeReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeQcUpdateReqBO;

/**
 * (TrainTdhObjectCustomizeRecord)接口
 */
public interface TdhCustomizeRecordOperationsApi {
     /**
      * 获取点睛定制化订单列表
      *
      * @param reqBO 查询条件
      * @return 订单列表
      */
     RspList list(TdhCustomizeRecordQueryReqBO reqBO);

     /**
      * 订单详情
      *
      * @param reqBO 订单ID
      * @return 订单详情
      */
     Rsp info(TdhCustomizeRecordQueryReqBO reqBO);

     /**
      * 订单价格变更
      * @param reqBO
      * @return
      */
     Rsp priceChange(TdhCustomizeRecordPriceChangeReqBO reqBO);

     /**
      * 修改订单状态
      * @param reqBO
      * @return
      */
     Rsp modifyStatus(TdhCustomizeRecordModifyStatusReqBO reqBO);

     /**
      * 更新质检结果
      * @param request
      * @return
      */
     Rsp updateQc(TdhCustomizeQcUpdateReqBO request);
}
