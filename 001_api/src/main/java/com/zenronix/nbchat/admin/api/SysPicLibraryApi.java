/*
 * Declares one query taking a SysPicLibraryReqBO and returning an untyped RspList.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.SysPicLibraryReqBO;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface SysPicLibraryApi {
    RspList getSysPicLibrary(SysPicLibraryReqBO sysPicLibraryReqBO);
}
