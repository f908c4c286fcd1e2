/*
 * Declares department queries and one save. Flat lists and single records are typed as
 * SysDeptQueryRspBO, and tree results as SysDeptTreeBO.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.dept.SysDeptQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.dept.SysDeptQueryRspBO;
import com.zenronix.nbchat.admin.api.bo.dept.SysDeptSaveReqBO;
import com.zenronix.nbchat.admin.api.bo.dept.SysDeptTreeBO;
import com.zenronix.nbchat.admin.api.bo.dept.SysDeptTreeQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 用户部门管理
 */
public interface SysDeptApi {

    RspList<SysDeptQueryRspBO> getDeptList(SysDeptQueryReqBO req);

    Rsp<SysDeptQueryRspBO> getDept(SysDeptQueryReqBO req);

    RspList<SysDeptTreeBO> getDeptTree(SysDeptTreeQueryReqBO req);

    /**
     * Takes the same SysDeptTreeQueryReqBO as getDeptTree, so both tree forms are driven by one
     * request type.
     */
    RspList<SysDeptTreeBO> getChildDeptTree(SysDeptTreeQueryReqBO req);

    Rsp saveDept(SysDeptSaveReqBO req);

    /**
     * The only method taking plain strings, a department id then an org code. It returns bare id
     * strings rather than records.
     */
    RspList<String> getChildDeptIds(String deptId,String orgCode);
}
