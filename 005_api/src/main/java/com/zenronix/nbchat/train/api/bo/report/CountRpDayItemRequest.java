/*
 * Daily report count request for one indicator, buildable through Lombok's builder or its
 * constructors.
 */
package com.zenronix.nbchat.train.api.bo.report;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 指标日报表统计请求：统计 itemCode 指标在 [startTime, endTime] 内的数据，两个时间都为空时统计当天
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CountRpDayItemRequest implements Serializable {

    /**
     * 指标编码，见 RpCourseItemType
     */
    private String itemCode;
    /**
     * Times left unset on the builder stay null, and that is the case that selects the current
     * day.
     */
    private Date startTime;
    private Date endTime;
}
