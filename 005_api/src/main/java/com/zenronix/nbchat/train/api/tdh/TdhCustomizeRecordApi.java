package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordUpdateInfoReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordShareReqBO;

/**
 * 训练平台点睛订单相关接口
 *
 */
public interface TdhCustomizeRecordApi {
     /**
      * 获取点睛定制化订单列表
      *
      * @param reqBO
      * @return
      */
     RspList orderList(TdhCustomizeRecordQueryReqBO reqBO);

     /**
      * 获取订单详情
      *
      * @param reqBO
      * @return
      */
     Rsp orderInfo(TdhCustomizeRecordQueryReqBO reqBO);

     /**
      * 更新定制化订单基本信息 这里是对定制化次数还有进行配置
      *
      * @param reqBO BO对象，包含更新所需的信息
      * @return 更新结果的响应对象RspBo
      */
     Rsp updateInfo(TdhCustomizeRecordUpdateInfoReqBO reqBO);

     /**
      * 更新首次查看时间
      *
      * @param request
      * @return
      */
     Rsp updateFirstViewTime(TdhCustomizeRecordQueryReqBO request);

     /**
      * 更新分享状态
      *
      * @param request
      * @return
      */
     Rsp updateShare(TdhCustomizeRecordShareReqBO request);
}
