/*
 * Lets a GET request under /user/timer/click trigger one of five timer beans. Each endpoint calls
 * that timer's run method on the request thread and then answers with a fixed success text. The
 * timers are field-injected as optional, and no role check is declared here.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.core.timer.UserRightsExpiredTimer;
import com.zenronix.nbchat.user.core.timer.UserScoreExpiredTimer;
import com.zenronix.nbchat.user.core.timer.UserScoreRechargeTimer;
import com.zenronix.nbchat.user.core.timer.UserVipExpiredTimer;
import com.zenronix.nbchat.user.core.timer.VipSmsNoticeDelayTimer;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定时任务手动触发
 */
@RestController
@RequestMapping(value = "/user/timer/click")
@Slf4j
public class TimerTaskClickController {

    /**
     * With required=false, a context without this bean leaves the field null, and the matching
     * endpoint then throws NullPointerException instead of returning success.
     */
    @Autowired(required = false)
    private UserScoreExpiredTimer userScoreExpiredTimer;

    @Autowired(required = false)
    private UserScoreRechargeTimer userScoreRechargeTimer;

    @Autowired(required = false)
    private UserRightsExpiredTimer userRightsExpiredTimer;

    @Autowired(required = false)
    private UserVipExpiredTimer userVipExpiredTimer;

    @Autowired(required = false)
    private VipSmsNoticeDelayTimer vipSmsNoticeDelayTimer;

    /**
     * 权益积分过期
     */
    @GetMapping(value = "/userScoreExpiredTimer")
    public Rsp userScoreExpiredTimer() {
        // run is called directly, so the response waits until it returns. Any exception from run
        // propagates instead of the success reply.
        userScoreExpiredTimer.run();
        return BaseRspUtils.createSuccessRsp("执行成功");
    }

    /**
     * 充值积分过期
     */
    @GetMapping(value = "/userScoreRechargeTimer")
    public Rsp userScoreRechargeTimer() {
        // Same pattern: synchronous run, then a fixed success text.
        userScoreRechargeTimer.run();
        return BaseRspUtils.createSuccessRsp("执行成功");
    }

    /**
     * 用户权益到期
     */
    @GetMapping(value = "/userRightsExpiredTimer")
    public Rsp userRightsExpiredTimer() {
        // The success text is sent only after run returns without throwing.
        userRightsExpiredTimer.run();
        return BaseRspUtils.createSuccessRsp("执行成功");
    }

    /**
     * 用户VIP到期
     */
    @GetMapping(value = "/userVipExpiredTimer")
    public Rsp userVipExpiredTimer() {
        // Depends on the optional userVipExpiredTimer field being present.
        userVipExpiredTimer.run();
        return BaseRspUtils.createSuccessRsp("执行成功");
    }

    /**
     * 会员短信延迟发送
     */
    @GetMapping(value = "/vipSmsNoticeDelayTimer")
    public Rsp vipSmsNoticeDelayTimer() {
        // Depends on the optional vipSmsNoticeDelayTimer field being present.
        vipSmsNoticeDelayTimer.run();
        return BaseRspUtils.createSuccessRsp("执行成功");
    }

}
