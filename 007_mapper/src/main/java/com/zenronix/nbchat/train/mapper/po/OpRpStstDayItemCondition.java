package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 运营统计指标查询条件
 */
@Data
public class OpRpStstDayItemCondition implements Serializable {

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;
}
