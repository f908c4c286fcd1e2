/*
 * Declares one query for revenue report data between a start date and an end date.
 */
package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.Date;

public interface RpRevenueDataService {
    /**
     * 规则报表营收数据
     */
    Rsp getRpRevenueData(Date startDate, Date endDate);
}
