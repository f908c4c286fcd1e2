package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.permission.PermissionObject;
import com.zenronix.nbchat.admin.api.bo.permission.PermissionObjectUpdateBO;
import com.zenronix.nbchat.admin.api.bo.permission.UserPermissionQueryRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import java.util.Set;

/**
 * 集团 - 权限管理接口（包括数据权限、训练权限）
 */
public interface SysPermissionOptionApi {

    /**
     * 删除对象的数据权限
     * @param objId
     * @param objType
     * @return 0=成功，1=失败
     */
    Rsp<Integer> deleteDataPermission(String objId,String objType);

    /**
     * 更新或修改对象的数据权限
     * @param req
     * @return 0=成功，1=失败
     */
    Rsp<Integer> updateDataPermission(PermissionObjectUpdateBO req);


    /**
     * 删除对象的训练权限
     * @param objId
     * @param objType
     * @return 0=成功，1=失败
     */
    Rsp<Integer> deleteTrainPermission(String objId,String objType);

    /**
     * 更新或修改对象的训练权限
     * @param req
     * @return 0=成功，1=失败
     */
    Rsp<Integer> updateTrainPermission(PermissionObjectUpdateBO req);

    /**
     * 查询训练权限对象
     * @param userType
     * @param userTypeCode
     * @param tenantId
     * @return
     */
    RspList<PermissionObject> getTrainPermObjects(String userType,String userTypeCode,String tenantId);

    /**
     * 查询数据权限对象
     * @param userType
     * @param userTypeCode
     * @param tenantId
     * @return
     */
    RspList<PermissionObject> getDataPermObjects(String userType,String userTypeCode,String tenantId);

    /**
     * 查询用户的数据权限
     * @param req
     * @return
     */
    Rsp<Set<String>> getUserDataPermission(UserPermissionQueryRequest req);


    /**
     * 查询用户的训练权限
     * @param req
     * @return
     */
    Rsp<Set<String>> getUserTrainPermission(UserPermissionQueryRequest req);
}
