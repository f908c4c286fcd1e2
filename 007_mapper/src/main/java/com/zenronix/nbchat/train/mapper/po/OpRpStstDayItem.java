/*
 * Holds one daily value of an operations statistic for a tenant: the item code, its integer value,
 * the day counted and the creation time; Lombok @Data supplies the accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 运营统计指标日表实体
 */
@Data
public class OpRpStstDayItem implements Serializable {

    private static final long serialVersionUID = 394314876797194054L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 指标编码
     */
    private String itemCode;

    /**
     * 指标值
     */
    private Integer itemValue;

    /**
     * 统计日期
     */
    private Date countDay;

    /**
     * 创建时间
     */
    private Date createTime;
}
