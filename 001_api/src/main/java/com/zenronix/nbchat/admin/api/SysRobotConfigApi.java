/*
 * Declares one plain lookup and three calls wrapped in Rsp.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigAdminSetReqBO;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigUserSetReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 配置服务
 */
public interface SysRobotConfigApi {

    /**
     * Returns a bare String rather than an Rsp, so no status wrapper travels with the answer.
     */
    String getRobotValue(String robotId,String type);

    Rsp getRobotConfigList(SysRobotConfigQueryReqBO req);

    /**
     * Admin and user settings take separate request types, SysRobotConfigAdminSetReqBO and
     * SysRobotConfigUserSetReqBO.
     */
    Rsp setRobotConfigByAdmin(SysRobotConfigAdminSetReqBO req);

    Rsp setRobotConfig(SysRobotConfigUserSetReqBO req);
}
