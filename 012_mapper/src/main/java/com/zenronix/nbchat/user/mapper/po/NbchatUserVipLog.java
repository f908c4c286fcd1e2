package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 会员购买日志
 */
@Data
public class NbchatUserVipLog {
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
     * 会员类型
     */
    private String vipType;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 支付金额（分）
     */
    private Integer amount;

    /**
     * 有效天数
     */
    private Integer validDays;

    /**
     * 赠送算力点总数
     */
    private Integer totalDou;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 创建时间
     */
    private Date createTime;
}
