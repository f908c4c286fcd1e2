/*
 * Builds user event messages and publishes them to three message-queue topics through
 * KKMqProducerHelper: creation results, VIP changes and score changes. Each send method fills a
 * context object, logs it and sends it. Any exception thrown inside the try block is logged and
 * swallowed, so callers never see a publish failure.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.context.UserScoreChangeContext;
import com.zenronix.nbchat.user.api.bo.trade.UserTradeResult;
import com.zenronix.nbchat.user.mapper.po.NbchatUserVip;
import com.zenronix.nicc.common.nbchat.msg.UserMakeEventContext;
import com.zenronix.nicc.common.nbchat.msg.UserVipChangeContext;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用户行为事件推送
 *
 */
@Component
public class UserMakeEventSender {

    private static final Logger log = LoggerFactory.getLogger(UserMakeEventSender.class);
    private final KKMqProducerHelper kkMqProducerHelper;

    public UserMakeEventSender(KKMqProducerHelper kkMqProducerHelper) {
        this.kkMqProducerHelper = kkMqProducerHelper;
    }

    public void sendMakeEvent(String tenantCode, String userId, String eventType, Integer successCount, Integer errorCount){
        // Status starts at 1 and drops to 0 below as soon as any error is reported. For example,
        // successCount 5 and errorCount 2 gives status 0, while a null or 0 errorCount keeps 1.
        UserMakeEventContext eventContext = UserMakeEventContext.builder().status(1).eventTime(new Date()).build();
        eventContext.setTenantCode(tenantCode);
        eventContext.setUserId(userId);
        eventContext.setEventType(eventType);
        eventContext.setSuccessCount(successCount);
        eventContext.setErrorCount(errorCount);

        if (errorCount != null && errorCount > 0){
            eventContext.setStatus(0);
        }
        try {
            log.info("用户创作-推送事件消息: {}", eventContext);
            kkMqProducerHelper.sendMsg("NBCHAT_USER_MAKE_EVENT", eventContext);
        }catch (Exception e){
            log.error("用户创作-推送事件消息-异常: {}", eventContext, e);
        }
    }

    /**
     * The VIP fields are read before the try block, so a null vip throws to the caller instead of
     * being logged.
     */
    public void sendVipChangeEvent(String eventType, NbchatUserVip vip, Integer cycle, Integer days) {
        UserVipChangeContext eventContext = UserVipChangeContext.builder()
                .eventType(eventType)
                .createTime(new Date())
                .cycle(cycle)
                .days(days)
                .vipType(vip.getVipType())
                .vipStatus(vip.getVipStatus())
                .vipStart(vip.getVipStart())
                .vipEnd(vip.getVipEnd())
                .vipDesc(vip.getVipDesc()).build();

        eventContext.setTenantCode(vip.getTenantCode());
        eventContext.setUserId(vip.getUserId());

        try {
            log.info("用户VIP变更-推送事件消息: {}", eventContext);
            kkMqProducerHelper.sendMsg("NBCHAT_USER_VIP_CHANGE", eventContext);
        }catch (Exception e){
            log.error("用户VIP变更-推送事件消息-异常: {}", eventContext, e);
        }
    }

    /**
     * Building the context sits inside the try, so even a failure while reading tradeResult is
     * only logged. The balance is passed in separately from the trade result.
     */
    public void sendScoreChangeEvent(UserTradeResult tradeResult, Integer balance) {
        try {

            UserScoreChangeContext context = new UserScoreChangeContext();
            context.setTradeId(tradeResult.getTradeId());
            context.setUserId(tradeResult.getUserId());
            context.setTenantCode(tradeResult.getTenantCode());
            context.setScoreBalance(balance);
            context.setScoreChange(tradeResult.getScore());
            log.info("用户积分变更-推送事件消息: {}", context);
            kkMqProducerHelper.sendMsg("NBCHAT_USER_SCORE_CHANGE", context);
        }catch (Exception e){
            // The trade result is logged rather than the context, because the context is scoped to
            // the try block.
            log.error("用户积分变更-推送事件消息-异常: {}", tradeResult, e);
        }
    }
}
