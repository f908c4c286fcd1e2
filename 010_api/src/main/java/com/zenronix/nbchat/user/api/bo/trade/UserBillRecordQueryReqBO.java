package com.zenronix.nbchat.user.api.bo.trade;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 账单记录分页查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBillRecordQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 支付方式，企业支付时查询整个租户
     */
    private String payType;
}
