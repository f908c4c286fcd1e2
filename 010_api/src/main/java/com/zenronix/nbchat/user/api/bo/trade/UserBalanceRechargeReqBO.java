package com.zenronix.nbchat.user.api.bo.trade;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 算力点充值（也用于余额校验）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBalanceRechargeReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 充值算力点
     */
    private Integer score;

    /**
     * 算力点类型（会员类型，"0" 为自带）
     */
    private String scoreType;

    /**
     * 交易流水号，为空时生成
     */
    private String tradeId;

    /**
     * 业务编码
     */
    private String bizCode;

    /**
     * 业务ID
     */
    private String bizId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 备注
     */
    private String remark;

    /**
     * 过期时间，为空时一年后
     */
    private Date expireTime;

    /**
     * 交易时间
     */
    private Date tradeTime;
}
