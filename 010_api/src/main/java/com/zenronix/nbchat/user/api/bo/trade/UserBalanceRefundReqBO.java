package com.zenronix.nbchat.user.api.bo.trade;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 算力点退款：不指定退款算力点时全额退款
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBalanceRefundReqBO extends BaseInfo implements Serializable {
    /**
     * 原交易流水号
     */
    private String tradeId;

    /**
     * 原业务ID
     */
    private String bizId;

    /**
     * 退款算力点
     */
    private Integer refundScore;

    /**
     * 备注
     */
    private String remark;
}
