/*
 * Contract for per-user Rp data within a tenant: one read by tenant and user, one event handler,
 * one auto-increment call, and a set of manual refresh operations.
 */
package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nbchat.admin.api.bo.rp.RpHourVideoCountBO;
import com.zenronix.nbchat.admin.api.bo.rp.RpUserPaymentInfoBO;
import com.zenronix.nbchat.admin.api.bo.rp.RpUserPptVideoInfoBO;
import com.zenronix.nbchat.admin.api.bo.rp.TenantUserReqBO;
import com.zenronix.nbchat.admin.api.bo.rp.UserRpDetailBO;
import com.zenronix.nicc.common.nbchat.msg.UserRpEventContext;
import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.List;

public interface UserRpService {


    Rsp<UserRpDetailBO> info(TenantUserReqBO tenantUserReqBO);


    void handleUserRpEvent(UserRpEventContext userRpEventContext);

    /**
     * Keyed by three plain strings rather than a request object, so callers pass the type, tenant
     * code and user id directly.
     */
    void rpAutoIncrement(String type, String tenantCode, String userId);

    void manualUpdateRpUserPromotionInfo();

    /**
     * Unlike the no-argument refreshes, this one and the Ppt video and hour variants take the data
     * to apply as a list.
     */
    void manualUpdateRpUserPaymentInfo(List<RpUserPaymentInfoBO> rpUserPaymentInfoBOList);

    void manualUpdateRpUserTdhInfo();

    void manualUpdateRpUserPayInvoiceInfo();

    void manualUpdateRpUserActivityInfo();

    void manualUpdateRpPptVideoInfo(List<RpUserPptVideoInfoBO> rpUserPptVideoInfoBOList);

    void manualUpdateRpUserExamInfo();

    void manualUpdateRpHour(List<RpHourVideoCountBO> rpHourVideoCountBOList);
}
