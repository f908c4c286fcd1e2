/*
 * Two POST endpoints under /user/vip/trial hand a SysUserVipTrialBO to UserVipTrialBusiService.
 * One reads trial information and returns it as a raw RspList; the other adds a trial record.
 * Neither validates nor catches, and the service result is returned directly.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.bo.user.SysUserVipTrialBO;
import com.zenronix.nbchat.user.core.busi.UserVipTrialBusiService;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
public class UserTrialController {

    private static final Logger log = LoggerFactory.getLogger(UserTrialController.class);
    private final UserVipTrialBusiService userVipTrialBusiService;

    public UserTrialController(UserVipTrialBusiService userVipTrialBusiService) {
        this.userVipTrialBusiService = userVipTrialBusiService;
    }

    @PostMapping("/vip/trial/info")
    public RspList list(@RequestBody SysUserVipTrialBO request){
        // The handler is named list but is mapped to /vip/trial/info and calls info on the
        // service.
        return userVipTrialBusiService.info(request);
    }

    @PostMapping("/vip/trial/add")
    public Rsp add(@RequestBody SysUserVipTrialBO request){
        // The same body type is used for adding and reading.
        return userVipTrialBusiService.addVipTrial(request);
    }
}
