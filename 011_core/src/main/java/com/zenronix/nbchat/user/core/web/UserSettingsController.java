/*
 * Maps user-settings operations under /user onto UserSettingsApi. These cover a bulk switch of the
 * default robot type, generating and checking setting bind codes, saving, resetting to system
 * defaults, and loading a user's settings. Each handler passes its input to one API method and
 * returns that method's Rsp. The bind-code and save handlers catch any exception, log it with its
 * stack trace and return a fixed error message. The reset, load and bulk-update handlers do not
 * catch, so their exceptions pass up to the framework.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.UserSettingsApi;
import com.zenronix.nbchat.user.api.bo.setting.CheckSettingBindCodeReqBO;
import com.zenronix.nbchat.user.api.bo.setting.CreateSettingBindCodeReqBO;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingFlashReqBO;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户设置
 */
@RestController
@RequestMapping("/user")
public class UserSettingsController {

    private static final Logger log = LoggerFactory.getLogger(UserSettingsController.class);

    private final UserSettingsApi userSettingsApi;

    public UserSettingsController(UserSettingsApi userSettingsApi) {
        this.userSettingsApi = userSettingsApi;
    }



    /***************用户设置相关接口 ********/
    /**
     * 批量修改默认智能体
     */
    @GetMapping("/settings/batch/update/{currentRobotType}/{setRobotType}")
    public Rsp updateDefaultRobot(@PathVariable("currentRobotType")String currentRobotType, @PathVariable("setRobotType")String setRobotType){
        // Both robot types arrive as path segments of a GET request and are passed in the same
        // order, current first and target second. The batch change itself happens inside the API.
        return userSettingsApi.updateDefaultRobot(currentRobotType,setRobotType);
    }

    /**
     * 校验绑定码
     */
    @PostMapping("/settings/bindcode/check")
    public Rsp checkSettingBindCode(@RequestBody CheckSettingBindCodeReqBO reqBO) {
        // The catch changes only the response: the client sees a generic message while the full
        // exception goes to the log, so the cause must be read from the logs.
        try {
            return userSettingsApi.checkSettingBindCode(reqBO);
        } catch (Exception e) {
            log.error("校验绑定码异常:",e);
            return BaseRspUtils.createErrorRsp("校验绑定码异常!");
        }
    }

    /**
     * 生成绑定码
     */
    @PostMapping("/settings/bindcode/generate")
    public Rsp createSettingBindCode(@RequestBody CreateSettingBindCodeReqBO reqBO) {
        try {
            // Follows the same catch-and-log pattern as the bind-code check, with its own message.
            return userSettingsApi.createSettingBindCode(reqBO);
        } catch (Exception e) {
            log.error("创建绑定码异常:",e);
            return BaseRspUtils.createErrorRsp("创建绑定码异常!");
        }
    }

    /**
     * 保存用户设置
     */
    @PostMapping("/settings/save")
    public Rsp saveSettings(@RequestBody UserSettingReqBO reqBO) {
        try {
            // This is the only save path, and it hides the failure detail from the client in the
            // same way as the bind-code handlers.
            return userSettingsApi.saveSettings(reqBO);
        } catch (Exception e) {
            log.error("用户设置保存异常:",e);
            return BaseRspUtils.createErrorRsp("用户设置保存异常!");
        }
    }

    /**
     * 重置用户设置为系统默认
     */
    @PostMapping("/settings/flash")
    public Rsp flashSettings(@RequestBody UserSettingFlashReqBO reqBO) {
        // Unlike save, there is no catch here, so a failure during reset surfaces as an exception
        // rather than as an error Rsp.
        return userSettingsApi.flashSettings(reqBO);
    }

    /**
     * 查询用户设置项内容
     */
    @PostMapping("/settings")
    public Rsp loadSettings(@RequestBody UserSettingReqBO reqBO) {
        // Only userId is taken from the body, and any other fields of UserSettingReqBO are ignored
        // when loading.
        return userSettingsApi.loadSettings(reqBO.getUserId());
    }

}
