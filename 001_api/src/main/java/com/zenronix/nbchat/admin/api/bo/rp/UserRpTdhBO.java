/*
 * Holds one user's TDH usage within a tenant: launch count, actual count and a total, returned to
 * callers. The counts are boxed Integers, so each may be null.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户TDH使用响应结构
 */
@Data
public class UserRpTdhBO implements Serializable {

    /**
     * Changing this ID makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5095945848903153465L;

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 类型
     */
    private String tdhType;

    /**
     * 发起次数
     */
    private Integer launchTimes;

    /**
     * 实际次数
     */
    private Integer actualTimes;

    /**
     * 数量
     */
    private Integer totalAmount;
}
