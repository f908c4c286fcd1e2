/*
 * Declares three calls. Two answer with an Rsp, and the visit-data save returns void, so any
 * failure there can surface only as an exception.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.sentence.ShortLinkReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface SysShortLinkApi {

    Rsp getShortLinkUrl(ShortLinkReqBO req);

    Rsp queryShareUrlByCode(String code);

    void saveShortLinkVisitData(String remoteIp, String remoteBrowser, String shortLinkId);
}
