package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.Date;

/**
 * @Description 用户增长
 **/
public interface RpUserGrowService {

    /**
     * 用户增长看板
     * @param dataStartTime
     * @param dataEndTime
     */
    Rsp userGrowUp(Date dataStartTime, Date dataEndTime);
}
