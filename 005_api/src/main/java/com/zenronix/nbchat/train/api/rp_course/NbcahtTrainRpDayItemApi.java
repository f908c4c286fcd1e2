package com.zenronix.nbchat.train.api.rp_course;

import com.zenronix.nbchat.train.api.bo.report.CountRpDayItemRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 按天统计
 */
public interface NbcahtTrainRpDayItemApi {
    /**
     * <p>
     * 根据传入时间统计按天的数据项
     * </p>
     */
    Rsp countRpDayItem(CountRpDayItemRequest reqBO);
}
