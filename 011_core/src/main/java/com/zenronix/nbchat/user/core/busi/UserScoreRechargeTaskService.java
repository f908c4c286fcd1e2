/*
 * Turns a paid order into VIP or score-package state, then runs scheduled score recharges.
 * handleScoreRechargeTask runs in one transaction that rolls back on any exception. It first finds
 * the user's highest active VIP type. A score package then schedules recharge tasks. A VIP order
 * creates the record through createNewVip or extends it through vipRenew, and both schedule
 * monthly gift tasks. After that it refreshes the user view, unfreezes score, writes the purchase
 * log and sends the rebate and operation-log messages. Tasks are stored with DELETE status and an
 * exec time, and doTaskCheck later credits each waiting task and marks it NORMAL or "2".
 */
package com.zenronix.nbchat.user.core.busi;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.eums.FeatureType;
import com.zenronix.nbchat.user.api.bo.eums.ScoreTaskType;
import com.zenronix.nbchat.user.api.bo.eums.UserVipStatusType;
import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.api.bo.eums.VipVersionEnum;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.api.bo.vip.UserVipOrderContext;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.NbchatUserScoreTaskMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserVipLogMapper;
import com.zenronix.nbchat.user.mapper.SysUserVipTrialMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreTask;
import com.zenronix.nbchat.user.mapper.po.NbchatUserVip;
import com.zenronix.nbchat.user.mapper.po.NbchatUserVipLog;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.common.nbchat.emus.RebateInviteEnum;
import com.zenronix.nicc.common.nbchat.emus.UserOperationType;
import com.zenronix.nicc.common.nbchat.emus.VipEventType;
import com.zenronix.nicc.common.nbchat.msg.RebateInviteMsgContext;
import com.zenronix.nicc.common.nbchat.msg.UserOperateLogContext;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserScoreRechargeTaskService {

    private static final Logger log = LoggerFactory.getLogger(UserScoreRechargeTaskService.class);

    /**
     * Defaults to true when the property is absent; when false, the INVITE_PAY rebate message is
     * not sent.
     */
    @Value("${rebate.enable:true}")
    private boolean rebateEnable;

    @Resource
    private NbchatUserScoreTaskMapper nbchatUserScoreTaskMapper;
    @Resource
    private NbchatUserVipLogMapper nbchatUserVipLogMapper;
    @Resource
    private KKMqProducerHelper kkMqProducerHelper;

    @Resource
    private SysUserVipTrialMapper sysUserVipTrialMapper;

    private final ScoreRechargeService scoreRechargeService;
    private final UserVipService userVipService;
    private final UserMakeEventSender userMakeEventSender;
    private final UserSettingHelper userSettingHelper;
    private final VipSmsNoticeService vipSmsNoticeService;
    private final ScoreAccountService scoreAccountService;

    public UserScoreRechargeTaskService(ScoreRechargeService scoreRechargeService, UserVipService userVipService, UserMakeEventSender userMakeEventSender, UserSettingHelper userSettingHelper,
                                        VipSmsNoticeService vipSmsNoticeService, ScoreAccountService scoreAccountService) {
        this.scoreRechargeService = scoreRechargeService;
        this.userVipService = userVipService;
        this.userMakeEventSender = userMakeEventSender;
        this.userSettingHelper = userSettingHelper;
        this.vipSmsNoticeService = vipSmsNoticeService;
        this.scoreAccountService = scoreAccountService;
    }

    /**
     * Entry point for one paid order; context must carry tenant, user, vipType, cycle, days,
     * score, order time and price. It also sets context.startTime, which saveLog reads afterwards.
     */
    @MethodParamVerifyEnable
    @Transactional(rollbackFor = Exception.class)
    public void handleScoreRechargeTask(UserVipOrderContext context) {
        log.info("用户充值订单[{}]，开始处理充值任务: {}", context.getOrderNo(), context);
        // Stays "0" when the user has no VIP in NORMAL status; it is reported as the previous
        // level in the operation log.
        String oldVip = "0";
        List<NbchatUserVip> vipInfo = userVipService.getVipInfo(context.getTenantCode(), context.getUserId());
        if (CollectionUtils.isNotEmpty(vipInfo)) {
            // Picks the NORMAL-status record with the largest numeric vipType, e.g. normal types
            // "1" and "3" give "3". A non-numeric type makes Integer.valueOf throw, which rolls
            // back the whole order.
            NbchatUserVip vip = vipInfo.stream().filter(item -> UserVipStatusType.NORMAL.getCode().equals(item.getVipStatus()))
                .max(Comparator.comparing(item -> Integer.valueOf(item.getVipType()))).orElse(null);
            if (vip != null)
                oldVip = vip.getVipType();
        }
        if (UserVipType.SCORE_PACKAGE.getCode().equals(context.getVipType())) {
            // 创建算力点充值任务
            List<NbchatUserScoreTask> rechargeTasks = this.buildRechargeTask(context, context.getOrderTime());
            log.info("用户充值订单[{}]，创建加油包充值任务: {}", context.getOrderNo(), rechargeTasks);
            // 保存到数据库
            nbchatUserScoreTaskMapper.insertBatch(rechargeTasks);
            // Built only to carry data into the DOU_RECHARGE event and not saved here; its end is
            // orderTime plus cycle*days days, at 23:59:58.
            NbchatUserVip vip = new NbchatUserVip();
            vip.setVipStatus(UserVipStatusType.EXPIRED.getCode());
            vip.setVipStart(context.getOrderTime());
            vip.setVipEnd(getExpireTime(context.getOrderTime(), context.getCycle() * context.getDays()));
            vip.setTenantCode(context.getTenantCode());
            vip.setUserId(context.getUserId());
            vip.setVipType(context.getVipType());
            // 发送VIP事件
            userMakeEventSender.sendVipChangeEvent(VipEventType.DOU_RECHARGE.getCode(), vip, context.getCycle(), context.getDays());
            // The purchase-log period for a score package starts at the order time.
            context.setStartTime(context.getOrderTime());
        } else {

            // A cycle of 12 or more is booked as ANNUAL and anything shorter as MONTHLY, e.g.
            // cycle 12 is annual and 11 is monthly.
            String version = VipVersionEnum.MONTHLY.getCode();
            if (context.getCycle() >= 12) {
                version = VipVersionEnum.ANNUAL.getCode();
            }
            // VIP处理
            NbchatUserVip userVip = createNewVip(context, version);
            // vipRenew runs only when the returned record carries an id.
            if (ObjectUtils.isNotEmpty(userVip.getId())) {
                vipRenew(context, userVip, version);
            }
            // Read after any renewal: when the VIP was still active, vipRenew has moved vipStart
            // to the old end, so the logged period begins there.
            context.setStartTime(userVip.getVipStart());

            //失效试用
            if (UserVipType.isProfessional(context.getVipType())) {
                // Professional purchases remove the user's VIP_VIDEO trial.
                invalidTrial(context.getUserId());
            }
        }
        // 更新缓存
        userVipService.getVipInfoBO(context.getTenantCode(), context.getUserId(), true);
        log.info("用户充值订单[{}]，处理充值任务完成: {}", context.getOrderNo(), context);
        // 解冻用户算力点
        scoreAccountService.unfreezeScore(context.getTenantCode(), context.getUserId(), context.getVipType());

        // 保存支付记录
        saveLog(context);

        // This send is not wrapped in try/catch, so an exception here propagates and rolls back
        // the database work above.
        if (rebateEnable) {
            // 发送邀请用户消费事件消息
            RebateInviteMsgContext rebateInviteMsgContext = new RebateInviteMsgContext();
            rebateInviteMsgContext.setEventType(RebateInviteEnum.INVITE_PAY.getCode());
            rebateInviteMsgContext.setEventTime(new Date());
            rebateInviteMsgContext.setTenantCode(context.getTenantCode());
            rebateInviteMsgContext.setUserId(context.getUserId());
            Map<String, Object> extParams = new HashMap<>();
            extParams.put("orderNo", context.getOrderNo());
            extParams.put("vipType", context.getVipType());
            rebateInviteMsgContext.setExtParams(extParams);
            log.info("发送邀请用户消费事件消息: {}", context);
            kkMqProducerHelper.sendMsg("NBCHAT_REBATE_INVITE", rebateInviteMsgContext);
        }
        // Records the purchased type, the previous highest active type and the amount paid.
        JSONObject operateContent = new JSONObject();
        operateContent.put("vipType", context.getVipType());
        operateContent.put("oldVip", oldVip);
        operateContent.put("payAmount", context.getPayPrice());
        UserOperateLogContext userOperateLogContext = UserOperateLogContext.build(
            UserOperationType.VIP_PAY,
            context.getTenantCode(), context.getUserId(),
            UserOperateLogContext.BuildParams.builder().busiId(context.getOrderNo())
                .content(operateContent.toJSONString())
                .eventTime(context.getOrderTime()).build()
        );

        // Failures here are only logged, so the transaction still commits.
        try {
            log.info("发送用户操作日志事件消息: {}", userOperateLogContext);
            kkMqProducerHelper.sendMsg("NBCHAT_USER_OPERATE_LOG", userOperateLogContext);
        } catch (Exception e) {
            log.error("发送用户操作日志事件消息-异常:{}", userOperateLogContext, e);
        }
    }

    /**
     * Deletes the VIP_VIDEO trial by user id alone, without a tenant.
     */
    public void invalidTrial(String userId) {
        sysUserVipTrialMapper.deleteTrial(userId, FeatureType.VIP_VIDEO.getCode());
    }

    /**
     * If the user already has a record of this vipType, it returns that record untouched for the
     * caller to renew. Otherwise it inserts a NORMAL record running from the order time for
     * cycle*days days. It schedules gift tasks only when score > 0 and sends the open SMS in
     * either case.
     */
    public NbchatUserVip createNewVip(UserVipOrderContext context, String version) {
        // 创建新的Vip
        NbchatUserVip vipInfo = userVipService.getVipInfo(context.getTenantCode(), context.getUserId(), context.getVipType());
        if (ObjectUtils.isNotEmpty(vipInfo)) {
            // VIP已存在，不做处理
            log.info("用户充值订单[{}]，初次充值，会员已存在，不做处理: {}", context.getOrderNo(), vipInfo);
            return vipInfo;
        }
        NbchatUserVip vip = new NbchatUserVip();
        vip.setTenantCode(context.getTenantCode());
        vip.setUserId(context.getUserId());
        vip.setVipType(context.getVipType());
        vip.setVipStart(context.getOrderTime());
        Date vipEnd = getExpireTime(context.getOrderTime(), context.getCycle() * context.getDays());
        vip.setVipEnd(vipEnd);
        vip.setVipStatus(UserVipStatusType.NORMAL.getCode());
        vip.setCreateTime(new Date());
        vip.setUpdateTime(new Date());
        vip.setVipDesc(UserVipType.getDescByCode(context.getVipType()));
        vip.setVipVersion(version);
        userVipService.createVip(vip);
        // 有赠送算力点时创建充值任务
        if (context.getScore() > 0) {
            List<NbchatUserScoreTask> rechargeTasks = this.buildRechargeTask(context, context.getOrderTime());
            log.info("用户充值订单[{}]，初次充值，创建充值任务: {}", context.getOrderNo(), rechargeTasks);
            // 保存到数据库
            nbchatUserScoreTaskMapper.insertBatch(rechargeTasks);
            // 发送VIP事件
            userMakeEventSender.sendVipChangeEvent(VipEventType.VIP_OPEN.getCode(), vip, context.getCycle(), context.getDays());
        }
        vipSmsNoticeService.sendVipOpenSms(context.getUserId(), UserVipType.getNameByCode(context.getVipType()), vip.getVipEnd(), context.getVipType(), version);
        return vip;
    }

    /**
     * Extends an existing record in one of two ways. If it has already ended, the period restarts
     * at the order time. Otherwise it is appended to the current end. The in-memory userVip is
     * updated to the new period for the event and for the caller.
     */
    public void vipRenew(UserVipOrderContext context, NbchatUserVip userVip, String version) {
        // 开始处理VIP开始时间、结束时间
        userVip.setVipStatus(UserVipStatusType.NORMAL.getCode());
        List<NbchatUserScoreTask> rechargeTasks;
        // Compared with the current clock, not the order time.
        if (userVip.getVipEnd().before(new Date())) {
            Date vipEnd = this.getExpireTime(context.getOrderTime(), context.getCycle() * context.getDays());
            // 会员已过期，从下单时间重新计算
            userVipService.delayVip(userVip.getId(), context.getOrderTime(), vipEnd, context.getVipType(), version);
            userVip.setVipStart(context.getOrderTime());
            userVip.setVipEnd(vipEnd);
            rechargeTasks = this.buildRechargeTask(context, context.getOrderTime());
            vipSmsNoticeService.sendVipOpenSms(context.getUserId(), UserVipType.getNameByCode(context.getVipType()), userVip.getVipEnd(), context.getVipType(), version);
        } else {
            // 会员未过期，在原结束时间上顺延
            Date vipEnd = this.getExpireTime(userVip.getVipEnd(), context.getCycle() * context.getDays());
            userVipService.delayVip(userVip.getId(), userVip.getVipStart(), vipEnd, context.getVipType(), version);
            // 发送续期成功短信
            vipSmsNoticeService.sendVipRenewSms(context.getUserId(), UserVipType.getNameByCode(context.getVipType()), userVip.getVipEnd(), vipEnd);
            // Gift tasks start from the old end, so the first monthly credit lands when the
            // current period runs out.
            rechargeTasks = this.buildRechargeTask(context, userVip.getVipEnd());
            userVip.setVipStart(userVip.getVipEnd());
            userVip.setVipEnd(vipEnd);
        }
        // With score 0 the built task list is discarded and no VIP_RENEW event is sent.
        if (context.getScore() > 0) {
            log.info("用户充值订单[{}]，会员延期，创建会员充值任务: {}", context.getOrderNo(), JSONObject.toJSONString(rechargeTasks));
            // 保存到数据库
            nbchatUserScoreTaskMapper.insertBatch(rechargeTasks);
            // Sets the type on the in-memory record only, for the event; the stored type was
            // passed to delayVip above.
            userVip.setVipType(context.getVipType());
            userVip.setVipDesc(UserVipType.getDescByCode(context.getVipType()));
            // 发送VIP事件
            userMakeEventSender.sendVipChangeEvent(VipEventType.VIP_RENEW.getCode(), userVip, context.getCycle(), context.getDays());
        }
    }

    /**
     * Each waiting task is handled on its own. A failure marks only that task and the loop goes
     * on, and there is no transaction spanning the batch.
     */
    public void doTaskCheck() {
        long start = System.currentTimeMillis();
        log.info("用户积分充值任务，开始执行: {}", new Date());
        List<NbchatUserScoreTask> scoreTasks = nbchatUserScoreTaskMapper.selectWaitRechargeTask();
        for (NbchatUserScoreTask scoreTask : scoreTasks) {
            try {
                log.debug("用户积分充值任务，处理充值任务: {}", scoreTask);
                if (ScoreTaskType.RECHARGE.getCode().equals(scoreTask.getTaskType())) {
                    UserBalanceRechargeReqBO recharge = new UserBalanceRechargeReqBO();
                    recharge.setUserId(scoreTask.getUserId());
                    recharge.setScoreType(scoreTask.getScoreType());
                    recharge.setScore(scoreTask.getScore());
                    recharge.setTenantCode(scoreTask.getTenantCode());
                    recharge.setRemark(scoreTask.getTaskDesc());
                    recharge.setExpireTime(scoreTask.getExpireTime());
                    recharge.setOrderNo(scoreTask.getOrderNo());
                    Rsp<UserTradeResult> resultRsp = scoreRechargeService.recharge(recharge);
                    // On success it sends the SMS, marks the task NORMAL and publishes the new
                    // balance from the response.
                    if (resultRsp.isSuccess()) {

                        vipSmsNoticeService.sendDouRechargeSms(scoreTask.getUserId(), scoreTask.getScore(), scoreTask.getScoreType());
                        // 充值成功
                        this.updateTaskStatus(scoreTask.getTaskId(), EntityValidType.NORMAL.getCode());
                        // 发送算力点变更事件
                        userMakeEventSender.sendScoreChangeEvent(resultRsp.getData(), resultRsp.getData().getBalance().getScore());
                    } else {
                        log.error("用户积分充值任务，充值失败: {}, {}", scoreTask, resultRsp);
                        // "2" marks a failed task.
                        this.updateTaskStatus(scoreTask.getTaskId(), "2");
                    }
                } else if (ScoreTaskType.REFUND.getCode().equals(scoreTask.getTaskType())) {
                    // 退款任务暂不处理
                } else {
                    log.error("用户积分充值任务，任务类型错误: {}", scoreTask);
                }
            } catch (Exception e) {
                // Any exception, including one from the SMS or the event after a successful
                // recharge, sets status "2".
                log.error("用户积分充值任务，处理异常: {}", scoreTask, e);
                // 充值失败
                this.updateTaskStatus(scoreTask.getTaskId(), "2");
            }
        }
        long end = System.currentTimeMillis();
        log.info("用户积分充值任务，执行完成: {},{} ms", scoreTasks.size(), end - start);
    }

    /**
     * The selective update writes only the status and update time for the given task id.
     */
    private void updateTaskStatus(Long taskId, String state) {
        NbchatUserScoreTask updateTask = new NbchatUserScoreTask();
        updateTask.setTaskId(taskId);
        updateTask.setTaskStatus(state);
        updateTask.setUpdateTime(new Date());
        nbchatUserScoreTaskMapper.updateByPrimaryKeySelective(updateTask);
    }

    /**
     * Builds one RECHARGE task per cycle, so a null cycle throws on unboxing and a cycle of 0
     * gives an empty list. Exec times step by calendar months from the day-truncated start. Expiry
     * bases step by days instead. Example: VIP, start Jan 15 10:00, cycle 3, days 30 gives exec
     * times Jan 15, Feb 15 and Mar 15 at 00:00. It gives expiry bases Jan 15, Feb 14 and Mar 16,
     * each plus 90 days.
     */
    private List<NbchatUserScoreTask> buildRechargeTask(UserVipOrderContext context, Date startTime) {
        Integer cycle = context.getCycle();
        List<NbchatUserScoreTask> list = Lists.newArrayList();
        // Drops the time of day, so exec times fall at midnight.
        Date startDate = DateUtils.truncate(startTime, Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cycle; i++) {
            Date execTime = DateUtils.addMonths(startDate, i);
            NbchatUserScoreTask scoreTask = new NbchatUserScoreTask();
            scoreTask.setTenantCode(context.getTenantCode());
            scoreTask.setUserId(context.getUserId());
            scoreTask.setScore(context.getScore());
            scoreTask.setOrderNo(context.getOrderNo());
            scoreTask.setTaskType(ScoreTaskType.RECHARGE.getCode());
            scoreTask.setScoreType(context.getVipType());
            if (UserVipType.SCORE_PACKAGE.getCode().equals(context.getVipType())) {
                scoreTask.setTaskDesc("算力点充值");
                // Score-package points last 365*5 = 1825 days from this task's base date; VIP gift
                // points last 90 days.
                scoreTask.setExpireTime(getExpireTime(startTime, 365 * 5));
            } else {
                scoreTask.setTaskDesc(UserVipType.getNameByCode(context.getVipType()) + "—每月赠送算力点");
                scoreTask.setExpireTime(getExpireTime(startTime, 90));
            }
            scoreTask.setExecTime(execTime);
            // 删除状态，等待定时任务执行
            scoreTask.setTaskStatus(EntityValidType.DELETE.getCode());
            scoreTask.setCreateTime(new Date());
            list.add(scoreTask);
            // Advances only this method's local reference; it moves the expiry base and not the
            // exec time.
            startTime = DateTimeUtil.DateAdd(startTime, Calendar.DAY_OF_YEAR, context.getDays());
        }
        return list;
    }

    /**
     * Adds days and pins the result to 23:59:58 of that day, e.g. Jan 1 09:30 plus 30 gives Jan 31
     * 23:59:58. A null days value throws on unboxing.
     */
    private static Date getExpireTime(Date startTime, Integer days) {
        Date date = DateTimeUtil.DateAdd(startTime, Calendar.DAY_OF_YEAR, days);
        return DateTimeUtil.createTime(date, 23, 59, 58);
    }

    /**
     * Writes one log row per order. It must run after context.startTime is set, because the end
     * time is computed from it. Any exception, including a null start time, is logged and
     * swallowed.
     */
    public void saveLog(UserVipOrderContext context) {
        log.info("用户充值订单，保存会员日志: {}", context);
        try {
            NbchatUserVipLog po = new NbchatUserVipLog();
            po.setUserId(context.getUserId());
            po.setTenantCode(context.getTenantCode());
            po.setVipType(context.getVipType());
            po.setValidDays(context.getCycle() * context.getDays());
            po.setAmount(context.getPayPrice());
            po.setStartTime(context.getStartTime());
            po.setEndTime(getExpireTime(po.getStartTime(), context.getCycle() * context.getDays()));
            po.setCreateTime(new Date());
            // Total points over the order, e.g. score 1000 and cycle 3 give 3000.
            po.setTotalDou(context.getScore() * context.getCycle());
            po.setOrderNo(context.getOrderNo());
            nbchatUserVipLogMapper.insertSelective(po);
        } catch (Exception e) {
            log.error("用户充值订单，保存会员日志异常: {}", context, e);
        }
    }
}
