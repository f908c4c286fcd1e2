/*
 * Declares a save and a typed query over TenantApplyBO, plus two shared string constants.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.TenantApplyBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface TenantApplyApi {

    /**
     * These are implicitly public static final Strings, so comparisons against them must use
     * equals rather than ==.
     */
    String ALL = "0";
    String SELF = "1";


    Rsp save(TenantApplyBO req);

    RspList<TenantApplyBO> query(TenantApplyBO req);
}
