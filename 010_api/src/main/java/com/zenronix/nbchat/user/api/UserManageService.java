package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.manage.ImportUserRequest;
import com.zenronix.nbchat.user.api.bo.manage.UpdateUserRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * Updates one user's info, or imports users from an ImportUserRequest.
 */
public interface UserManageService {

    /**
     * 修改用户信息接口
     *
     * @param request 修改用户信息请求参数
     * @return 修改结果
     */
    Rsp updateInfo(UpdateUserRequest request);

    /**
     * 导入用户
     *
     * @param request 导入用户请求参数
     * @return 导入结果
     */
    Rsp importUsers(ImportUserRequest request);

}
