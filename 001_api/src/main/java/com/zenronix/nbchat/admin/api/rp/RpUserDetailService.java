/*
 * Serves two roles for per-user report details. The list query and the export take the same
 * RpUserDetailQueryReqBO, so one filter can drive both. Five handlers take login, VIP change,
 * make, score change and pay event contexts.
 */
package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nbchat.admin.api.bo.rp.RpUserDetailBO;
import com.zenronix.nbchat.admin.api.bo.rp.RpUserDetailQueryReqBO;
import com.zenronix.nbchat.user.api.bo.context.UserPayEventContext;
import com.zenronix.nbchat.user.api.bo.context.UserScoreChangeContext;
import com.zenronix.nicc.common.nbchat.msg.UserLoginEventContext;
import com.zenronix.nicc.common.nbchat.msg.UserMakeEventContext;
import com.zenronix.nicc.common.nbchat.msg.UserVipChangeContext;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * The event handlers return void, so a caller gets no result from them and learns of a failure
 * only if an implementation throws.
 */
public interface RpUserDetailService {

    /**
     * 查询用户详情列表
     * @param rpUserDetailQueryReqBO
     */
    RspList<RpUserDetailBO> getRpUserDetailList(RpUserDetailQueryReqBO rpUserDetailQueryReqBO);

    /**
     * 导出规则报表用户详情数据
     * @param rpUserDetailQueryReqBO
     */
    Rsp exportRpUserDetailList(RpUserDetailQueryReqBO rpUserDetailQueryReqBO);

    /**
     * 登录事件
     * @param userLoginEvent
     */
    void handleLoginEvent(UserLoginEventContext userLoginEvent);

    /**
     * 会员变更事件
     * @param userVipChangeEvent
     */
    void handleVipChangeEvent(UserVipChangeContext userVipChangeEvent);

    /**
     * 记录生产制作事件
     * @param eventContext
     */
    void handleMakeEventEvent(UserMakeEventContext eventContext);

    /**
     * 积分变更事件
     * @param context
     */
    void handleScoreChangeEvent(UserScoreChangeContext context);

    /**
     * 支付事件（充值事件）
     * @param context
     */
    void handlePayEvent(UserPayEventContext context);
}
