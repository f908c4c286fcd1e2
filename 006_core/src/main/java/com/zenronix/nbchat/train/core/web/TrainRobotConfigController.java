/*
 * A deprecated controller under /train/robot/config that relays robot configuration calls to a
 * remote SysRobotConfigApi: an admin set, a user set and a config list. Each handler passes its
 * body straight to the remote service and returns its Rsp.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.admin.api.SysRobotConfigApi;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigAdminSetReqBO;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigUserSetReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p> train-robot-config </p>
 */
@Deprecated
@RestController
@RequestMapping("/train/robot/config")
public class TrainRobotConfigController {

    private static final Logger log = LoggerFactory.getLogger(TrainRobotConfigController.class);

    /**
     * Dubbo client stub whose version and group come from the nicc-dc-config.dubbo-provider
     * properties; each remote call times out after 5000 ms.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private SysRobotConfigApi sysRobotConfigApi;

    @PostMapping("/admin/set")
    public Rsp adminSet(@RequestBody SysRobotConfigAdminSetReqBO setReqBO) {
        return sysRobotConfigApi.setRobotConfigByAdmin(setReqBO);
    }

    @PostMapping("/set")
    public Rsp set(@RequestBody SysRobotConfigUserSetReqBO setReqBO) {
        return sysRobotConfigApi.setRobotConfig(setReqBO);
    }

    @PostMapping("/list")
    public Rsp list(@RequestBody SysRobotConfigQueryReqBO reqBO) {
        // Even the list call returns a plain Rsp, not an RspList.
        return sysRobotConfigApi.getRobotConfigList(reqBO);
    }
}
