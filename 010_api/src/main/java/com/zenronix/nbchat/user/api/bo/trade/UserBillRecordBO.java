package com.zenronix.nbchat.user.api.bo.trade;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 账单记录
 */
@Data
public class UserBillRecordBO implements Serializable {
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
     * 用户姓名
     */
    private String realName;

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
     * 业务描述
     */
    private String bizCodeDesc;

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
}
