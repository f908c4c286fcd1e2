package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 数字人定制记录查询条件
 */
@Data
public class TdhCustomizeRecordCondition implements Serializable {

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
     * 订单号
     */
    private String orderNo;

    /**
     * 定制类型
     */
    private String customizeType;

    /**
     * 定制状态
     */
    private String customizeStatus;

    /**
     * 支付方式
     */
    private String payType;

    /**
     * 质检状态
     */
    private String qcStatus;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 质检开始时间
     */
    private Date qcTimeStart;

    /**
     * 质检结束时间
     */
    private Date qcTimeEnd;
}
