/*
 * Declares two calls: one takes a SysBindJobReqBO, the other only the shared BaseInfo, and both
 * answer with an untyped Rsp.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysBindJobReqBO;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface NbchatSysJobBindApi {

    Rsp bindJobNo(SysBindJobReqBO req);

    Rsp bindJobNoStatus(BaseInfo base);
}
