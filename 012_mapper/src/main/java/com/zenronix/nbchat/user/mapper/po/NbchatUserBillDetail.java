package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 账单明细：一笔交易对各算力点明细的增减
 */
@Data
public class NbchatUserBillDetail {
    /**
     * 主键
     */
    private Long id;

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
     * 算力点明细ID
     */
    private Long accountId;

    /**
     * 算力点（扣减为负）
     */
    private Integer score;

    /**
     * 描述
     */
    private String billDesc;

    /**
     * 创建时间
     */
    private Date createTime;
}
