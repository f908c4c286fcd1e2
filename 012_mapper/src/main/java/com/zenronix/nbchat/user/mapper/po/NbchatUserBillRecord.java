package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 算力点交易流水
 */
@Data
public class NbchatUserBillRecord {
    /**
     * 主键
     */
    private Integer id;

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
     * 算力点（扣减为负）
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
     * 支付方式，见 TradePayType
     */
    private String payType;

    /**
     * 备注
     */
    private String remark;

    /**
     * 退款流水对应的原交易流水号
     */
    private String refundTradeId;

    /**
     * 原交易最近一次退款的流水号
     */
    private String refundId;

    /**
     * 原交易最近一次退款时间
     */
    private Date refundTime;
}
