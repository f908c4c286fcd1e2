/*
 * Exposes POST /user/send/msg, which forwards the AuthUserReqBO body to UserService.sendSMSCommon
 * and returns its Rsp as is.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.UserService;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 短信通知
 */
@RestController
@RequestMapping("/user")
@Slf4j
public class NoticeController {

    private final UserService userService;

    public NoticeController(UserService userService) {
        this.userService = userService;
    }


    /**
     * 通用的短信发送
     */
    @PostMapping(value = "/send/msg")
    public Rsp sign(@RequestBody AuthUserReqBO reqBO) {
        // No role check or validation is applied here, so the body reaches the service exactly as
        // posted.
        return userService.sendSMSCommon(reqBO);
    }
}
