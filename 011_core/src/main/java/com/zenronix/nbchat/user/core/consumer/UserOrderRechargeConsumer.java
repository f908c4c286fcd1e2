/*
 * Consumes recharge-order messages and handles each one in two steps: first the score recharge
 * task runs, then a WeChat recharge notice is built from the same UserVipOrderContext. This class
 * handles no exceptions. An exception from the recharge task therefore stops the notice from being
 * sent and propagates to the MQ listener framework.
 */
package com.zenronix.nbchat.user.core.consumer;

import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.api.bo.eums.WxTemplateEnum;
import com.zenronix.nbchat.user.api.bo.notice.NoticeContext;
import com.zenronix.nbchat.user.api.bo.vip.UserVipOrderContext;
import com.zenronix.nbchat.user.core.busi.UserScoreRechargeTaskService;
import com.zenronix.nbchat.user.core.busi.WxOfficialNoticeService;
import com.zenronix.nicc.mq.starter.annotation.KKMqConsumer;
import com.zenronix.nicc.mq.starter.api.KKMqConsumerListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用户充值订单消息监听
 */
@KKMqConsumer(consumerGroup = "NBCHAT_USER_RECHARGE_ORDER_CID", topic = "NBCHAT_USER_RECHARGE_ORDER")
@Component
public class UserOrderRechargeConsumer implements KKMqConsumerListener<UserVipOrderContext> {
    private static final Logger log = LoggerFactory.getLogger(UserOrderRechargeConsumer.class);


    private final UserScoreRechargeTaskService userScoreRechargeTaskService;
    private final WxOfficialNoticeService wxOfficialNoticeService;

    public UserOrderRechargeConsumer(UserScoreRechargeTaskService userScoreRechargeTaskService, WxOfficialNoticeService wxOfficialNoticeService) {
        this.userScoreRechargeTaskService = userScoreRechargeTaskService;
        this.wxOfficialNoticeService = wxOfficialNoticeService;
    }

    @Override
    public void onMessage(UserVipOrderContext userVipOrderContext) {

        /**
         * 积分充值
         */
        userScoreRechargeTaskService.handleScoreRechargeTask(userVipOrderContext);

        /**
         *  充值成功，发送微信模版
         */
        sendRechargeNotice(userVipOrderContext);
    }

    /**
     * Parameters are positional and go to the notice service as one list in this order: order
     * number, paid amount, VIP type name.
     */
    public void sendRechargeNotice(UserVipOrderContext userVipOrderContext) {
        List<String> params = new ArrayList<>();
        params.add(userVipOrderContext.getOrderNo());
        // payPrice is read as cents. intValue() drops any fraction, then float division by 100
        // gives the display value. For example, 1999 becomes "19.99" and 1000 becomes "10.0".
        params.add(String.valueOf(userVipOrderContext.getPayPrice().intValue() / 100f));
        // The VIP type code is turned into its display name through UserVipType, so the notice
        // shows a name rather than the raw code.
        params.add(UserVipType.getNameByCode(userVipOrderContext.getVipType()));

        NoticeContext noticeContext = new NoticeContext();
        noticeContext.setUserId(userVipOrderContext.getUserId());
        noticeContext.setTemplateType(WxTemplateEnum.RECHARGE.getCode());
        noticeContext.setParams(params);
        wxOfficialNoticeService.sendNotice(noticeContext);
    }



}
