/*
 * Handles user registration, lookup by id or phone, SMS sending, paged listing and profile updates
 * under /user. Most handlers pass the body straight to a user service or API. Registration and
 * update first stamp the caller's User-Agent and client IP. Registration is refused unless a
 * configuration flag allows it. A successful update that names both a tenant and a target tenant
 * also publishes a tenant-switch login event through UserLoginEventService.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.NbchatUserRegLoginApi;
import com.zenronix.nbchat.user.api.UserBaseInfoApi;
import com.zenronix.nbchat.user.api.UserService;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.UserBO;
import com.zenronix.nbchat.user.api.bo.UserQueryReqBO;
import com.zenronix.nbchat.user.api.bo.regist.UserRegistReqBO;
import com.zenronix.nbchat.user.core.busi.UserLoginEventService;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
public class UserController {

    private static final Logger log = LoggerFactory.getLogger(UserController.class);

    private final UserService userService;

    private final NbchatUserRegLoginApi nbchatUserRegLoginApi;

    private final UserLoginEventService userLoginEventService;


    private final UserBaseInfoApi userBaseInfoApi;

    private final NbchatUserConfigProperties nbchatUserConfigProperties;


    public UserController(UserService userService,
                          NbchatUserRegLoginApi nbchatUserRegLoginApi,
                          UserLoginEventService userLoginEventService,
                          UserBaseInfoApi userBaseInfoApi,
                          NbchatUserConfigProperties nbchatUserConfigProperties) {
        this.userService = userService;
        this.nbchatUserRegLoginApi = nbchatUserRegLoginApi;
        this.userLoginEventService = userLoginEventService;
        this.userBaseInfoApi = userBaseInfoApi;
        this.nbchatUserConfigProperties = nbchatUserConfigProperties;
    }

    @PostMapping("/regist")
    public Rsp regist(HttpServletRequest request, @RequestBody UserRegistReqBO registReqBO) {
        // UA and IP are stamped before the enable check, so the warning logged for a closed
        // registration includes them.
        registReqBO.setClientUa(request.getHeader("User-Agent"));
        registReqBO.setClientIp(com.zenronix.nbchat.user.core.utils.IPUtils.getIpAddr(request));
        // When registration is switched off in NbchatUserConfigProperties, the request is refused
        // before it reaches the registration API.
        if (!nbchatUserConfigProperties.getUserRegEnable()) {
            log.warn("用户注册-未开放用户注册: {}", registReqBO);
            return BaseRspUtils.createErrorRsp("未开放用户注册");
        }
        return nbchatUserRegLoginApi.regist(registReqBO);
    }

    @PostMapping("/base/info")
    public Rsp baseInfo(@RequestBody UserQueryReqBO queryReqBO) {
        // At least one of uid and phone is required. When both are given, uid wins: uid "u1" with
        // a phone set looks up by uid only. The tenant code is passed through as given, in both
        // branches.
        if (StringUtils.isAllBlank(queryReqBO.getUid(), queryReqBO.getPhone())) {
            return BaseRspUtils.createErrorRsp("参数错误");
        }
        if (StringUtils.isNotBlank(queryReqBO.getUid())) {
            return userBaseInfoApi.getByUserId(queryReqBO.getTenantCode(), queryReqBO.getUid());
        }
        // 通过手机号码获取
        return userBaseInfoApi.getByPhone(queryReqBO.getTenantCode(), queryReqBO.getPhone());
    }


    @PostMapping("/sms/send")
    public Rsp sendSMS(@RequestBody AuthUserReqBO authUserReqBO) {
        // The body goes to the user service unchanged, with no UA or IP stamping.
        return userService.sendSMS(authUserReqBO);
    }

    @PostMapping("/sms/sendApplyRes")
    public Rsp sendSMSApply(@RequestBody AuthUserReqBO authUserReqBO) {
        // Same pass-through as /sms/send, but through sendSMSApply.
        return userService.sendSMSApply(authUserReqBO);
    }

    @PostMapping("/phone/{phone}")
    public Rsp getUserByPhone(@PathVariable("phone") String phone) {
        // The phone number comes from the path and is handed to the service as is.
        return userService.getUserByPhone(phone);
    }

    @PostMapping("/list")
    public RspList list(@RequestBody UserQueryReqBO queryReqBO) {
        // Paging and filters all come from the body. The result is a list response rather than a
        // single object.
        return userService.queryPage(queryReqBO);
    }

    @PostMapping("/update")
    public Rsp update(HttpServletRequest request, @RequestBody UserBO userBO) {
        userBO.setLoginUa(request.getHeader("User-Agent"));
        userBO.setLoginIp(com.zenronix.nbchat.user.core.utils.IPUtils.getIpAddr(request));
        // The update runs first. A failed update is returned unchanged and publishes nothing.
        Rsp update = userService.updateById(userBO);
        if (update.isSuccess()) {
            // 租户切换更新登录上下文
            if (StringUtils.isNoneBlank(userBO.getTenantCode(), userBO.getTargetTenant())) {
                userLoginEventService.sendLoginSwitchTenant(userBO.getUserId(), "", userBO.getLoginIp(), userBO.getLoginUa(), userBO.getTargetTenant());
            }
        }
        return update;
    }

}
