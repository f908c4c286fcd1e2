package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.role.SubSystemInfo;
import com.zenronix.nbchat.user.api.bo.role.UserRoleInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 用户相关接口
 */
public interface UserRoleDeptApi {

    /**
     * 查询用户所属的工作组 主角色名
     * @return
     */
    Rsp<SubSystemInfo> getUserSubSysInfo(String bizType, String userId);


    /**
     * 用户切换当前身份
     * @param userId
     * @param roleUserDTO
     * @return
     */
    Rsp switchRole(String userId, UserRoleInfo roleUserDTO);
}
