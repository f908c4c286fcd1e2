/*
 * Runs the service's scheduled and message-driven work on demand instead of waiting for it: timers
 * are fired by name through /user/timer/click, and consumers are fed by publishing to their topics
 * with KKMqProducerHelper, then polling with waitFor. Each test seeds rows through JdbcTemplate or
 * TradeBalanceApi, fires one job, and reads back table states, the score balance, the Redis delay
 * sorted set, and the WeChat and SMS messages reported by the standIn helper. Fresh phones and
 * nanoTime-based ids keep runs apart. The delay queue key is shared, so tests look only for
 * entries that contain their own phone.
 */
package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceAccountReqBO;
import com.zenronix.nbchat.user.api.bo.trade.UserBalanceRechargeReqBO;
import com.zenronix.nbchat.user.api.bo.vip.UserVipOrderContext;
import com.zenronix.nbchat.user.api.trade.TradeBalanceApi;
import com.zenronix.nicc.common.nbchat.msg.SendMessageContext;
import com.zenronix.nicc.dc.boot.starter.redis.RedisZsetHelper;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Collections;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The timers (run by /user/timer/click), the two MQ consumers (fed through KKMq) and what they reach. */
class UserBackgroundJobsTest extends UserServiceTestSupport {
    /**
     * Sorted set of delayed SMS requests; entries are serialized JSON, so tests find theirs by
     * phone text.
     */
    private static final String DELAY_QUEUE = "nbchat:user:vip:sms:notice:delay_0930";

    @Autowired
    private TradeBalanceApi balanceApi;
    @Autowired
    private KKMqProducerHelper mq;
    @Autowired
    private RedisZsetHelper zsetHelper;

    /** A registered user with a score account of 100. */
    private String userWithAccount(String phone) {
        String userId = register(phone).getString("userId");
        UserBalanceAccountReqBO account = new UserBalanceAccountReqBO();
        account.setTenantCode(TENANT);
        account.setUserId(userId);
        account.setScore(100);
        // Fails at once if the account cannot be created, since every later balance read depends
        // on it.
        assertTrue(balanceApi.createBalanceAccount(account).isSuccess());
        return userId;
    }

    /**
     * A timer that reports failure fails the test immediately, before any state is checked.
     */
    private void click(String timer) {
        assertTrue(get("/user/timer/click/" + timer, null).getBooleanValue("success"));
    }

    /** Binds an official-account openid to the user, as a QR login does. */
    private String bindOfficialAccount(String userId) {
        String openId = "o-junit-" + System.nanoTime();
        jdbc.update("insert into wx_user (open_id, user_id, tenant_code, channel, created_time) values (?, ?, ?, '2', now())", openId, userId, TENANT);
        return openId;
    }

    @Test
    void scoreExpiredTimerExpiresLapsedScore() {
        String userId = userWithAccount(newPhone());
        UserBalanceRechargeReqBO recharge = new UserBalanceRechargeReqBO();
        recharge.setTenantCode(TENANT);
        recharge.setUserId(userId);
        recharge.setScore(40);
        recharge.setScoreType("5");
        recharge.setRemark("junit");
        // The expire time is already a minute in the past, so the recharged score is due to lapse
        // on the next run.
        recharge.setExpireTime(new Date(System.currentTimeMillis() - 60000));
        assertTrue(balanceApi.recharge(recharge).isSuccess());
        // 100 plus 40 gives 140 before the timer; afterwards it is back to 100, and the 40-point
        // detail row has status 3.
        assertEquals(140, balance(userId));
        click("userScoreExpiredTimer");
        assertEquals(100, balance(userId));
        assertEquals("3", jdbc.queryForObject("select score_status from nbchat_user_score_detail where user_id = ? and score = 40", String.class, userId));
    }

    // the grant of a VIP not opened today is credited now and its SMS queued for 09:30
    @Test
    void scoreRechargeTimerRunsDueTasks() {
        String phone = newPhone();
        String userId = userWithAccount(phone);
        // The task fell due a minute ago and is still at status 0, so one timer run must execute
        // it.
        jdbc.update("insert into nbchat_user_score_task (tenant_code, user_id, task_type, task_status, task_desc, score_type, score, order_no, exec_time, expire_time, create_time)"
                + " values (?, ?, '1', '0', '专业会员—每月赠送算力点', '2', 200, 'order-junit', now() - interval 1 minute, now() + interval 90 day, now())", TENANT, userId);
        click("userScoreRechargeTimer");
        // 100 plus the task's 200 gives 300, and the task moves to status 1.
        assertEquals(300, balance(userId));
        assertEquals("1", jdbc.queryForObject("select task_status from nbchat_user_score_task where user_id = ?", String.class, userId));
        // The notice is queued in the delay set rather than sent, and is found by the phone inside
        // its JSON.
        assertTrue(zsetHelper.zSetRange(DELAY_QUEUE, 0, -1).stream().anyMatch(item -> item.toString().contains(phone)));
    }

    @Test
    void rightsExpiredTimerClosesRights() {
        String userId = register(newPhone()).getString("userId");
        // One right ended yesterday with uses left; the other is still in date but has no usable
        // count.
        jdbc.update("insert into nbchat_user_vip_rights (tenant_code, user_id, rights_type, start_time, end_time, rights_count, usable_count, rights_status)"
                + " values (?, ?, 'lapsed', now() - interval 2 day, now() - interval 1 day, 3, 3, '0')", TENANT, userId);
        jdbc.update("insert into nbchat_user_vip_rights (tenant_code, user_id, rights_type, start_time, end_time, rights_count, used_count, usable_count, rights_status)"
                + " values (?, ?, 'spent', now(), now() + interval 1 day, 1, 1, 0, '0')", TENANT, userId);
        click("userRightsExpiredTimer");
        // The ended right closes with status 1, the used-up one with -1.
        assertEquals("1", jdbc.queryForObject("select rights_status from nbchat_user_vip_rights where user_id = ? and rights_type = 'lapsed'", String.class, userId));
        assertEquals("-1", jdbc.queryForObject("select rights_status from nbchat_user_vip_rights where user_id = ? and rights_type = 'spent'", String.class, userId));
    }

    // a lapsed VIP is expired, its scores frozen, and its owner told by WeChat and SMS
    @Test
    void vipExpiredTimerExpiresFreezesAndNotifies() {
        String phone = newPhone();
        String userId = userWithAccount(phone);
        String openId = bindOfficialAccount(userId);
        // The VIP ended a minute ago but is still at status 1, so the timer must catch it.
        jdbc.update("insert into nbchat_user_vip (tenant_code, user_id, vip_type, vip_desc, vip_status, vip_start, vip_end, create_time)"
                + " values (?, ?, '2', '专业会员', '1', now() - interval 30 day, now() - interval 1 minute, now())", TENANT, userId);
        UserBalanceRechargeReqBO grant = new UserBalanceRechargeReqBO();
        grant.setTenantCode(TENANT);
        grant.setUserId(userId);
        grant.setScore(500);
        grant.setScoreType("2");
        grant.setRemark("专业会员赠送");
        // The result is not asserted; the 600 check confirms 100 plus 500.
        balanceApi.recharge(grant);
        assertEquals(600, balance(userId));

        click("userVipExpiredTimer");
        assertEquals("2", jdbc.queryForObject("select vip_status from nbchat_user_vip where user_id = ?", String.class, userId));
        // Freezing takes the whole balance to 0, including the 100 the account started with.
        assertEquals(0, balance(userId));
        // The first WeChat message to the bound openid must name the VIP type, and an SMS with the
        // expected template must reach the phone.
        JSONArray messages = JSON.parseArray(standIn("/wx/messages?openid=" + openId));
        assertTrue(messages.getJSONObject(0).getJSONObject("message").getJSONObject("text").getString("content").contains("专业会员"));
        assertEquals("SMS_496855447", JSON.parseObject(standIn("/sms/last?phone=" + phone)).getString("templateCode"));
    }

    @Test
    void delayedSmsTimerSendsTheQueue() {
        String phone = newPhone();
        SendSmsRequest request = SendSmsRequest.builder().signName("示例科技").templateCode("SMS_492510622").phone(phone)
                .templateParam(Collections.singletonMap("score", "200")).build();
        // Scored with the current time, so the entry is already due when the timer runs.
        zsetHelper.zSetAdd(DELAY_QUEUE, JSON.toJSONString(request), System.currentTimeMillis());
        click("vipSmsNoticeDelayTimer");
        assertEquals("SMS_492510622", JSON.parseObject(standIn("/sms/last?phone=" + phone)).getString("templateCode"));
        // After sending, the timer removes the entry from the queue.
        assertTrue(zsetHelper.zSetRange(DELAY_QUEUE, 0, -1).stream().noneMatch(item -> item.toString().contains(phone)));
    }

    // a paid order opens the VIP, books its grants and tells the user; a second order extends it
    @Test
    void rechargeOrderConsumerOpensAndRenewsVip() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String openId = bindOfficialAccount(userId);
        UserVipOrderContext order = UserVipOrderContext.builder().tenantCode(TENANT).userId(userId).orderNo("order-" + System.nanoTime())
                .tradeNo("trade-1").orderTime(new Date()).score(300).days(30).cycle(1).vipType("2").payPrice(1990).build();
        // The consumer runs asynchronously, so the test waits until a WeChat message reaches the
        // openid before checking anything else.
        mq.sendMsg("NBCHAT_USER_RECHARGE_ORDER", order);
        waitFor(() -> !JSON.parseArray(standIn("/wx/messages?openid=" + openId)).isEmpty());
        assertEquals("1", jdbc.queryForObject("select vip_status from nbchat_user_vip where user_id = ?", String.class, userId));
        // One grant task for the order's 300 points is booked.
        assertEquals(1, jdbc.queryForObject("select count(*) from nbchat_user_score_task where user_id = ? and score = 300", Integer.class, userId));
        JSONObject template = JSON.parseArray(standIn("/wx/messages?openid=" + openId)).getJSONObject(0).getJSONObject("message");
        assertEquals("tpl-recharge", template.getString("template_id"));
        // The template's keyword1 carries the order number.
        assertEquals(order.getOrderNo(), template.getJSONObject("data").getJSONObject("keyword1").getString("value"));
        assertEquals("SMS_489645300", JSON.parseObject(standIn("/sms/last?phone=" + phone)).getString("templateCode"));

        Date firstEnd = jdbc.queryForObject("select vip_end from nbchat_user_vip where user_id = ?", Date.class, userId);
        // A new order number makes the second message a separate order.
        order.setOrderNo("order-" + System.nanoTime());
        mq.sendMsg("NBCHAT_USER_RECHARGE_ORDER", order);
        waitFor(() -> jdbc.queryForObject("select count(*) from nbchat_user_score_task where user_id = ?", Integer.class, userId) == 2);
        Date secondEnd = jdbc.queryForObject("select vip_end from nbchat_user_vip where user_id = ?", Date.class, userId);
        // The millisecond gap is divided by 86,400,000 and rounded, so 2,592,000,000 ms gives 30
        // days of extension.
        assertEquals(30, Math.round((secondEnd.getTime() - firstEnd.getTime()) / 86400000.0));
    }

    // a blank tenant and sender become 00000000 and system
    @Test
    void sysMessageConsumerRecordsMessages() {
        String userId = register(newPhone()).getString("userId");
        // insert ignore lets a rerun find the template already present without failing.
        jdbc.update("insert ignore into sys_msg_template (tp_code, tenant_code, tp_name, msg_type, title, content, is_valid, created_at)"
                + " values ('junit_notice', '00000000', '测试通知', 1, '测试标题', '您好', '1', now())");
        SendMessageContext context = new SendMessageContext();
        context.setTpCode("junit_notice");
        context.setPushData(new com.zenronix.nicc.common.nbchat.msg.PushData());
        context.getPushData().getUserIds().add(userId);
        mq.sendMsg("NBCHAT_SYS_MESSAGE_RECORD_TOPIC", context);
        // The context sets no tenant or sender, which is what the expected 00000000 and system
        // values rest on.
        waitFor(() -> jdbc.queryForObject("select count(*) from sys_msg_record where user_id = ?", Integer.class, userId) == 1);
        assertEquals("00000000|system", jdbc.queryForObject("select concat(tenant_code, '|', sender_id) from sys_msg_record where user_id = ?", String.class, userId));
    }
}
