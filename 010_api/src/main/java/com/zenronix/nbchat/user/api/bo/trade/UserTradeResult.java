package com.zenronix.nbchat.user.api.bo.trade;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 算力点交易结果
 */
@Data
public class UserTradeResult implements Serializable {
    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 交易流水号
     */
    private String tradeId;

    /**
     * 交易时间
     */
    private Date tradeTime;

    /**
     * 交易类型，见 TradeType
     */
    private String type;

    /**
     * 算力点
     */
    private Integer score;

    /**
     * 单价
     */
    private Integer price;

    /**
     * 数量
     */
    private Integer amount;

    /**
     * 业务编码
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
     * 支付方式
     */
    private String payType;

    /**
     * 备注
     */
    private String remark;

    /**
     * 交易后余额
     */
    private UserBalanceBO balance;
}
