/*
 * Declares one operation that saves a user's PPT usage record and returns an Rsp.
 */
package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nbchat.admin.api.bo.rp.RpPPTUsageSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface RpPPTThemeAnalysisService {
    Rsp saveUserUsage(RpPPTUsageSaveReqBO rpPPTUsageSaveReqBO);
}
