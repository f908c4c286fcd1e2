/*
 * Switches the tenant a user works in on one platform. It validates the platform code, then saves
 * a per-platform setting holding the session key, the current time and the target tenant. Only
 * when that save succeeds does it reload the user's info for the target tenant and send a
 * tenant-switch login event. It returns the settings save response in both cases.
 */
package com.zenronix.nbchat.user.core.busi;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.UserSettingsApi;
import com.zenronix.nbchat.user.api.bo.UserSwitchTenantRequest;
import com.zenronix.nbchat.user.api.bo.eums.SysPlatformDefine;
import com.zenronix.nbchat.user.api.bo.setting.UserSettingReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户租户切换相关方法
 */
@Service
public class UserTenantSwitchService {
    private static final Logger log = LoggerFactory.getLogger(UserTenantSwitchService.class);

    private final UserLoginEventService userLoginEventService;
    private final UserSettingsApi userSettingsApi;
    private final UserInfoBusiService userInfoBusiService;

    public UserTenantSwitchService(UserLoginEventService userLoginEventService, UserSettingsApi userSettingsApi, UserInfoBusiService userInfoBusiService) {
        this.userLoginEventService = userLoginEventService;
        this.userSettingsApi = userSettingsApi;
        this.userInfoBusiService = userInfoBusiService;
    }

    /**
     * 切换平台租户
     *
     * @param request 切换请求参数
     * @return 切换结果
     */
    public Rsp switchPlatformTenant(UserSwitchTenantRequest request) {
        log.info("用户切换平台租户: {}", request);
        // An unknown platform returns an error before anything is written.
        if (!SysPlatformDefine.isValidCode(request.getPlatform())) {
            return BaseRspUtils.createErrorRsp("平台参数错误");
        }
        // 1、保存用户平台设置
        JSONObject paramMap = new JSONObject();
        // The settings map has one entry, keyed by the platform code, with the JSON object as its
        // value; loginTime is epoch milliseconds.
        Map<Object, Object> settingMap = new HashMap<>();
        paramMap.put("sessionKey", request.getSessionKey());
        paramMap.put("loginTime", System.currentTimeMillis());
        paramMap.put("tenantCode", request.getTargetTenant());
        settingMap.put(request.getPlatform(), paramMap);
        UserSettingReqBO reqBO = new UserSettingReqBO();
        reqBO.setUserId(request.getUserId());
        reqBO.setSettings(settingMap);
        Rsp setRsp = userSettingsApi.saveSettings(reqBO);
        // On a failed save, neither the reload nor the event happens, and the failed response goes
        // back to the caller.
        if (setRsp.isSuccess()) {
            // 2、重新加载用户信息
            userInfoBusiService.reloadUserInfo(request.getUserId(), request.getTargetTenant());
            // 3、增加登陆切换租户日志
            userLoginEventService.sendLoginSwitchTenant(request.getUserId(), "", request.getLoginIp(), request.getLoginUa(), request.getTargetTenant());
        }
        return  setRsp;
    }

}
