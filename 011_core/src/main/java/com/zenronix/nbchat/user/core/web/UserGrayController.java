/*
 * Serves the gray configuration endpoints under user/: reading one user's gray entries, saving an
 * entry and querying a list. Each handler passes the body, or its tenant code and user id,
 * straight to UserGrayService. UserAuthController.getInfo reads gray flags for a user from the
 * same service.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.bo.gray.SysUserGrayRelBO;
import com.zenronix.nbchat.user.core.busi.UserGrayService;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description：用户灰度配置
 * @Package：com.zenronix.nbchat.user.core.web.UserGrayController
 */
@RestController
@RequestMapping("user")
public class UserGrayController {

    private static final Logger log = LoggerFactory.getLogger(UserGrayController.class);

    private final UserGrayService userGrayService;

    public UserGrayController(UserGrayService userGrayService) {
        this.userGrayService = userGrayService;
    }

    @PostMapping("gray/info")
    public RspList grayInfo(@RequestBody SysUserGrayRelBO request) {
        // Only the tenant code and user id are read from the body. Other fields of
        // SysUserGrayRelBO are ignored here.
        return userGrayService.userGray(request.getTenantCode(), request.getUserId());
    }

    @PostMapping("gray/save")
    public Rsp saveGray(@RequestBody SysUserGrayRelBO request) {
        // The whole body is handed to the service to save.
        return userGrayService.saveGray(request);
    }

    @PostMapping("gray/query")
    public RspList queryGray(@RequestBody SysUserGrayRelBO request) {
        // Unlike gray/info, the whole body is passed on as the query filter.
        return userGrayService.grayList(request);
    }

}
