package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

/**
 * 账单记录查询条件
 */
@Data
public class NbchatUserBillRecordQueryCondition {
    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID，为空时查询整个租户
     */
    private String userId;

    /**
     * 支付方式
     */
    private String payType;
}
