/*
 * Declares tree, list, add, update, delete and detail calls. Three of them take a request object
 * and two take bare strings.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.category.SysTreeCategoryReqBO;
import com.zenronix.nbchat.admin.api.bo.category.SysTreeCategoryRsqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface SysTreeCategoryApi {

    /**
     * Implicitly public static final, so callers can compare against this shared string instead of
     * repeating the literal.
     */
    String ROOT = "-1";

    RspList getCategoryTree(SysTreeCategoryReqBO req);

    RspList getCategoryList(SysTreeCategoryReqBO req);

    Rsp addTreeCategory(SysTreeCategoryReqBO req);

    Rsp updateTreeCategory(SysTreeCategoryReqBO req);

    /**
     * delete and info take a bare string rather than the request object. Only info returns a typed
     * result, SysTreeCategoryRsqBO.
     */
    Rsp deleteTreeCategory(String category);

    Rsp<SysTreeCategoryRsqBO> info(String id);
}
