/*
 * Holds one user's VIP summary within a tenant: type, status, day and time counts, a total, and
 * first and last activation dates. Lombok @Data generates the getters, setters, equals and
 * hashCode, and the Date fields are handed out by reference.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户VIP响应结构
 */
@Data
public class UserRpVipBO implements Serializable {

    /**
     * An explicit ID keeps serialized instances readable across compatible class changes.
     */
    private static final long serialVersionUID = -1658176452773128669L;

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * VIP类型
     */
    private String vipType;

    /**
     * VIP状态
     */
    private String vipStatus;

    /**
     * VIP天数
     */
    private Integer vipDays;

    /**
     * vip次数
     */
    private Integer vipTimes;

    /**
     * 数量
     */
    private Integer totalAmount;

    /**
     * 首次开通时间
     */
    private Date firstVipTime;

    /**
     * 最后一次开通时间
     */
    private Date lastVipTime;
}
