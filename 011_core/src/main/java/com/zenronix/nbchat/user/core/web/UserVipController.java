/*
 * Read-only VIP endpoints under /user/vip that each pass a UserVipQueryReqBO to UserVipApi. One
 * returns the user's membership record; the other lists the user's give-dou recharge records. The
 * controller adds no checks or exception handling, so the results come back exactly as the API
 * builds them.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.UserVipApi;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipGiveDouBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户vip 信息相关服务
 * 1. 查询 vip
 * 2. 冲豆
 *
 */
@RestController
@RequestMapping("/user/vip")
public class UserVipController {

    private static final Logger log = LoggerFactory.getLogger(UserVipController.class);
    private final UserVipApi userVipApi;

    public UserVipController(UserVipApi userVipApi) {
        this.userVipApi = userVipApi;
    }


    /**
     * 查询会员信息
     * @param queryReqBO
     * @return
     */
    @PostMapping("/info")
    public  Rsp<UserVipBO> getVipInfo(@RequestBody UserVipQueryReqBO queryReqBO){
        // Returns Rsp<UserVipBO> straight from getUserVip.
        return userVipApi.getUserVip(queryReqBO);
    }


    /**
     * 充值记录查询
     * @param queryReqBO
     * @return
     */
    @PostMapping("/dou/recharge/list")
    public RspList<UserVipGiveDouBO> getVipGiveDouList(@RequestBody UserVipQueryReqBO queryReqBO){
        // Uses the same query type as the info endpoint, but the result is a RspList of
        // UserVipGiveDouBO entries from getVipGiveDouList.
        return userVipApi.getVipGiveDouList(queryReqBO);
    }

}
