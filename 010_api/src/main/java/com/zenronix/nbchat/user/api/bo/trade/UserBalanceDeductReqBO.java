package com.zenronix.nbchat.user.api.bo.trade;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 算力点扣减
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBalanceDeductReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 扣减算力点，为空时按业务编码和数量计算
     */
    private Integer score;

    /**
     * 数量
     */
    private Integer amount;

    /**
     * 业务编码，见 TradeBusiCodeDefine
     */
    private String bizCode;

    /**
     * 业务ID
     */
    private String bizId;

    /**
     * 业务名称
     */
    private String bizName;

    /**
     * 支付方式，见 TradePayType
     */
    private String payType;

    /**
     * 备注
     */
    private String remark;

    /**
     * 交易时间
     */
    private Date tradeTime;

    /**
     * 代扣：被扣款租户
     */
    private String deductTenantCode;

    /**
     * 代扣：被扣款用户
     */
    private String deductUserId;
}
