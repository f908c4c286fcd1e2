/*
 * Tests the user service over HTTP through the inherited register, login and post helpers: the
 * assist campaign, feedback with its admin refund and score grant, in-app messages and the
 * time-zone probe. Each test registers fresh phones from newPhone so that its rows and keys don't
 * meet another test's. Edge cases are set up by changing database rows or Redis keys directly
 * before the endpoints are called. Results are checked against both the JSON responses and the
 * tables behind them, and an SMS sent during a refund is read back through standIn.
 */
package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The invite-a-helper campaign, feedback and its review, in-app messages and the time-zone probe over HTTP. */
class UserActivityJobsTest extends UserServiceTestSupport {

    /**
     * Every user registered by these tests gets the same password, so a token can be taken for any
     * of them by phone alone.
     */
    private String tokenOf(String phone) {
        return login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
    }

    /**
     * Registers a new helper, so the help counts as coming from a new user, and returns the
     * message text that the submit endpoint puts in data.
     */
    private String submit(String assistId, String helperPhone) {
        String helper = register(helperPhone).getString("userId");
        return post("/user/assist/submit", "{\"userId\":\"" + helper + "\",\"assistId\":\"" + assistId + "\"}", tokenOf(helperPhone)).getString("data");
    }

    // one new user's help completes the assist; the owner sees it completed and the helper masked
    @Test
    void assistIsCompletedByAHelper() {
        String owner = newPhone();
        String ownerId = register(owner).getString("userId");
        String token = tokenOf(owner);
        // The assist starts in status "0" until a helper completes it.
        String assistId = post("/user/assist/create", "{\"userId\":\"" + ownerId + "\"}", token).getJSONObject("data").getString("assistId");
        String check = "{\"userId\":\"" + ownerId + "\",\"assistId\":\"" + assistId + "\"}";
        assertEquals("0", post("/user/assist/check", check, token).getJSONObject("data").getString("assistStatus"));

        String helperPhone = newPhone();
        // A single helper is enough: the row's status turns to "1" at once and the help count
        // becomes 1.
        assertEquals("助力成功，会员奖励成功！", submit(assistId, helperPhone));
        assertEquals("1", jdbc.queryForObject("select assist_status from nbchat_user_assist where assist_id = ?", String.class, assistId));
        assertEquals(1, post("/user/assist/check", check, token).getJSONObject("data").getIntValue("assistCount"));
        // The owner sees the helper's phone as its first three characters, four asterisks, then
        // everything from index 7 on, so the characters at indexes 3 to 6 are hidden.
        assertEquals(helperPhone.substring(0, 3) + "****" + helperPhone.substring(7),
                post("/user/assist/info", "{\"userId\":\"" + ownerId + "\"}", token).getJSONArray("data").getJSONObject(0).getString("phone"));
    }

    // only users registered within a day help, each only once, and only before the assist ends
    @Test
    void assistRefusesOldRepeatAndLateHelpers() {
        String ownerId = register(newPhone()).getString("userId");
        // The token comes from a different new user than the owner, so these calls rely on the
        // userId in the body rather than on whose token it is.
        String token = newUserToken();
        String assistId = post("/user/assist/create", "{\"userId\":\"" + ownerId + "\"}", token).getJSONObject("data").getString("assistId");
        String oldPhone = newPhone();
        String oldUser = register(oldPhone).getString("userId");
        // Backdates this user's registration by two days, which puts the user outside the one-day
        // window for new users.
        jdbc.update("update nbchat_user set created_time = date_sub(now(), interval 2 day) where user_id = ?", oldUser);
        // The cached user info is dropped so that the service reads the backdated created_time,
        // not the value cached at registration.
        redis.delete("nbchat-user:info:" + oldUser);
        assertEquals("仅限新注册用户参与助力",
                post("/user/assist/submit", "{\"userId\":\"" + oldUser + "\",\"assistId\":\"" + assistId + "\"}", tokenOf(oldPhone)).getString("data"));

        String helperPhone = newPhone();
        submit(assistId, helperPhone);
        String helper = userIdOf(helperPhone);
        // A second assist by the same owner lets the helper try again, and the helper is refused
        // because they already helped once.
        String second = post("/user/assist/create", "{\"userId\":\"" + ownerId + "\"}", token).getJSONObject("data").getString("assistId");
        assertEquals("您已经参与过其他助力活动",
                post("/user/assist/submit", "{\"userId\":\"" + helper + "\",\"assistId\":\"" + second + "\"}", tokenOf(helperPhone)).getString("data"));
        // Moving end_time a minute into the past expires the assist. Even a helper who has never
        // helped is then refused.
        jdbc.update("update nbchat_user_assist set end_time = date_sub(now(), interval 1 minute) where assist_id = ?", second);
        assertEquals("助力已过期或不存在", submit(second, newPhone()));
    }

    // feedback is saved and read back, by its author even when another user reported on the same work later; admins list it, refund at most the score the work cost, and grant score
    @Test
    void feedbackIsReviewedRefundedAndRewarded() throws Exception {
        // tdh_creation_task is prepared before the task row is inserted below.
        trainTables("tdh_creation_task");
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String token = tokenOf(phone);
        post("/user/trade/account/create", "{\"userId\":\"" + userId + "\"}", token);
        String bizId = "junit-video-" + phone;
        // The work costs 60 score, and the trade this deduction creates is the one the admin
        // refunds later.
        String tradeId = post("/user/trade/balance/deduct", "{\"userId\":\"" + userId + "\",\"score\":60,\"amount\":1,\"bizCode\":\"chat\",\"bizId\":\""
                + bizId + "\"}", token).getJSONObject("data").getString("tradeId");
        // The task row uses bizId as its task_id, which links the feedback, the cost and the admin
        // list to this work.
        jdbc.update("insert into tdh_creation_task (task_id, user_id, tenant_code, creation_name, task_state, create_time) values (?, ?, '00000000', '作品', '1', now())",
                bizId, userId);
        String suggestId = post("/user/suggest/save", "{\"busiId\":\"" + bizId + "\",\"issueType\":\"video\",\"productModule\":\"tdh\",\"content\":\"卡住了\","
                + "\"attachments\":[{\"fileName\":\"a.png\",\"accessUrl\":\"http://files/a.png\"}]}", token).getString("data");
        String video = "{\"busiId\":\"" + bizId + "\",\"bizId\":\"" + bizId + "\"}";
        // Another user reports on the same work, and its create_time is pushed a minute later so
        // it is the newest report. video_issues must still return the author's own feedback.
        String later = post("/user/suggest/save", "{\"busiId\":\"" + bizId + "\",\"issueType\":\"video\",\"content\":\"也卡住了\"}", newUserToken()).getString("data");
        jdbc.update("update user_suggestion set create_time = date_add(now(), interval 1 minute) where suggest_id = ?", later);
        assertEquals(suggestId, post("/user/suggest/video_issues", video, token).getJSONObject("data").getString("suggestId"));
        assertEquals(60, post("/user/suggest/video_cost", video, token).getJSONArray("rows").getJSONObject(0).getIntValue("score"));
        assertTrue(post("/user/suggest/stats", "{\"days\":30}", token).getJSONObject("data").getIntValue("totalRecords") > 0);

        // A normal user's token is refused with 403 on the admin list.
        assertEquals("403", post("/user/suggest/admin_list", "{}", token).getString("rspCode"));
        String admin = sysAdminToken();
        assertEquals(bizId, post("/user/suggest/admin_list", "{\"phone\":\"" + phone + "\"}", admin).getJSONArray("rows").getJSONObject(0).getString("taskId"));
        assertEquals(suggestId, post("/user/suggest/suggestion_list", "{\"phone\":\"" + phone + "\"}", admin).getJSONArray("rows").getJSONObject(0).getString("suggestId"));
        String refund = "{\"suggestId\":\"" + suggestId + "\",\"suggestionState\":\"1\",\"needRefund\":true,\"bizId\":\"" + bizId + "\",\"tradeId\":\"" + tradeId
                + "\",\"phone\":\"" + phone + "\",\"creationName\":\"作品\",\"score\":";
        // Asking for 61 is refused because it exceeds the 60 the work cost. The following request
        // for 20 succeeds, and an SMS carrying refundScore 20 is sent to the user's phone.
        assertFalse(post("/user/suggest/video_refund", refund + "61}", admin).getBooleanValue("success"));
        assertTrue(post("/user/suggest/video_refund", refund + "20}", admin).getBooleanValue("success"));
        assertEquals("20", JSONObject.parseObject(standIn("/sms/last?phone=" + phone)).getJSONObject("templateParam").getString("refundScore"));

        // This feedback has no busiId, so the grant below is not tied to any work.
        String other = post("/user/suggest/save", "{\"issueType\":\"idea\",\"content\":\"建议\"}", token).getString("data");
        assertTrue(post("/user/suggest/video_give", "{\"suggestId\":\"" + other + "\",\"suggestionState\":\"1\",\"needGive\":true,\"score\":15}", admin)
                .getBooleanValue("success"));
        // 475 is the new account's balance less 60 for the work, plus the 20 refund and the 15
        // grant. The check therefore expects the account to start at 500.
        assertEquals(475, balance(userId));
        assertEquals("1", jdbc.queryForObject("select suggestion_state from user_suggestion where suggest_id = ?", String.class, other));
    }

    // two admins granting score for one feedback at the same time credit the user once
    @Test
    void feedbackAcceptedByTwoAdminsAtOnceIsRewardedOnce() throws Exception {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String token = tokenOf(phone);
        post("/user/trade/account/create", "{\"userId\":\"" + userId + "\"}", token);
        int before = balance(userId);
        String suggestId = post("/user/suggest/save", "{\"issueType\":\"idea\",\"content\":\"建议\"}", token).getString("data");
        String admin = sysAdminToken();
        String give = "{\"suggestId\":\"" + suggestId + "\",\"suggestionState\":\"1\",\"needGive\":true,\"score\":15}";
        CompletableFuture<JSONObject> first;
        CompletableFuture<JSONObject> second;
        // the feedback's row is held a moment, so that the second grant arrives while the first is still under way
        try (Connection held = jdbc.getDataSource().getConnection()) {
            held.setAutoCommit(false);
            PreparedStatement hold = held.prepareStatement("select suggest_id from user_suggestion where suggest_id = ? for update");
            hold.setString(1, suggestId);
            hold.executeQuery();
            // The first grant is started one second before the second, and the second then gets
            // 1.5 seconds to arrive. After that, the rollback releases the lock without changing
            // the row.
            first = CompletableFuture.supplyAsync(() -> post("/user/suggest/video_give", give, admin));
            Thread.sleep(1000);
            second = CompletableFuture.supplyAsync(() -> post("/user/suggest/video_give", give, admin));
            Thread.sleep(1500);
            held.rollback();
        }
        // Exactly one of the two responses succeeds, and the balance grows by 15 once, not 30.
        assertEquals(1, Stream.of(first.get(), second.get()).filter(rsp -> rsp.getBooleanValue("success")).count());
        assertEquals(before + 15, balance(userId));
    }

    // a template is saved and read; a message sent with it is listed, popped up once and read
    @Test
    void messagesAreTemplatedSentAndRead() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String token = tokenOf(phone);
        // The template code includes the phone, so each run saves its own template.
        String tpCode = "junit-tp-" + phone;
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("tpCode", tpCode);
        form.add("msgType", "1");
        // The title and content carry #{...} placeholders, which are filled from the params that
        // the send call passes.
        form.add("title", "您好#{userName}");
        form.add("content", "订单#{orderNo}已完成");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // sent as a browser sends a form: no charset in the header
        String body = form.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue().get(0), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        http.postForObject("/user/msg/temp/save", new HttpEntity<>(body, headers), String.class);
        // Without the title, the remaining fields are posted as a MultiValueMap, which Spring's
        // form converter encodes. The test expects one matching template and reads back the
        // content as it was saved.
        form.remove("title");
        String info = http.postForObject("/user/msg/temp/info", new HttpEntity<>(form, headers), String.class);
        assertEquals("订单#{orderNo}已完成", JSONObject.parseObject(info).getJSONObject("data").getString("content"));
        assertEquals(1, JSONObject.parseObject(http.postForObject("/user/msg/temp/list", new HttpEntity<>(form, headers), String.class)).getIntValue("count"));

        // The message is pushed to this user only, and orderNo N1 replaces the placeholder in the
        // content.
        post("/user/msg/send", "{\"tpCode\":\"" + tpCode + "\",\"pushData\":{\"userIds\":[\"" + userId + "\"],\"params\":{\"orderNo\":\"N1\"}}}", token);
        JSONObject popup = post("/user/msg/popup", "{}", token).getJSONObject("data");
        assertEquals(1, popup.getIntValue("unReadCount"));
        JSONObject message = popup.getJSONArray("popupList").getJSONObject(0);
        assertEquals("订单N1已完成", message.getString("content"));
        assertEquals(message.getString("id"), post("/user/msg/list", "{}", token).getJSONArray("rows").getJSONObject(0).getString("id"));
        // Reading the message marks it read (isRead "1"). That is why the next popup shows no
        // unread count and an empty list.
        assertEquals("1", post("/user/msg/info", "{\"id\":" + message.getString("id") + "}", token).getJSONObject("data").getString("isRead"));
        popup = post("/user/msg/popup", "{}", token).getJSONObject("data");
        assertEquals(0, popup.getIntValue("unReadCount"));
        assertTrue(popup.getJSONArray("popupList").isEmpty());
    }

    // the time-zone probe answers its fixed response time
    @Test
    void timeZoneProbeAnswers() {
        // No token is sent, so the probe answers without login. Its responseTime always starts
        // with the same fixed day.
        assertTrue(post("/user/time/zone/list", "{}", null).getJSONObject("data").getString("responseTime").startsWith("2025-11-04T"));
    }
}
