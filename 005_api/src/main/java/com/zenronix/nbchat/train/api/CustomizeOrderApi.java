/*
 * Order and rights calls that all answer with an untyped Rsp. The order call takes a Tdh record
 * query BO, while the rights-update and free-customize calls share NbchatUserVipRightsBO from the
 * user module.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.user.api.bo.vip.NbchatUserVipRightsBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * Nbchat-会员接口
 *
 */
public interface CustomizeOrderApi {
    /**
     * 计费下单
     * @param reqBO
     * @return
     */
    Rsp createOrder(TdhCustomizeRecordQueryReqBO reqBO);

    /**
     * 更新权益
     * @param reqBO
     * @return
     */
    Rsp updateRights(NbchatUserVipRightsBO reqBO);

    Rsp freeCustomize(NbchatUserVipRightsBO info);
}
