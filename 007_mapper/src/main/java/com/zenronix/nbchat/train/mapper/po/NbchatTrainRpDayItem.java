/*
 * Daily statistic row: one integer value plus JSON detail per tenant, course, indicator code and
 * day. countDay2, startDate and endDate are query inputs, and value is a query output; they sit
 * beside the stored columns, so one type serves as both row and query object.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 分析统计指标内容实体表
 */
@Data
public class NbchatTrainRpDayItem implements Serializable {

    private static final long serialVersionUID = -1003595541719568733L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 指标编码
     */
    private String itemCode;

    /**
     * 指标值
     */
    private Integer itemValue;

    /**
     * 指标明细(JSON)
     */
    private String itemValues;

    /**
     * 统计日期
     */
    private Date countDay;

    /**
     * 对比日期(查询条件)
     */
    private Date countDay2;

    /**
     * 统计值(查询结果)
     */
    private Integer value;

    /**
     * 开始日期(查询条件)
     */
    private Date startDate;

    /**
     * 结束日期(查询条件)
     */
    private Date endDate;
}
