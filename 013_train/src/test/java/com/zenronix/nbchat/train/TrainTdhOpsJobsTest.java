/*
 * Checks operational endpoints: clearing Redis caches by name or all at once, saving analysis
 * records stamped with the user's VIP, a video analysis started over HTTP, and SMS notices sent to
 * the phone stored for a user. The analysis test starts two jobs and then polls the database,
 * because the result is written after the calls return. The SMS tests read the last message for a
 * phone back from the service at standIns.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Digital-human operations: the Redis caches, usage analytics, the video analysis through Volcengine
 * TOS and Ark (the stand-ins'), and SMS notices sent by the user service (read back from the SMS stand-in).
 */
class TrainTdhOpsJobsTest extends TrainTdhTestSupport {

    /**
     * Base URL of the service whose /sms/last endpoint returns the last SMS sent to a given phone.
     */
    @Value("${stand-ins}")
    private String standIns;

    @Test
    void cacheClearEvictsOnlyItsCache() {
        String template = "nbchat-train:tdh_template::" + newId();
        String audio = "nbchat-train:tdh_audio::" + newId();
        redis.opsForValue().set(template, "1");
        redis.opsForValue().set(audio, "1");

        // The cache calls use a token for a random id, not a user row created in the database.
        assertEquals("0000", post("/train/tdh/cache/clear/template", "", token(newId(), TENANT)).getString("rspCode"));
        assertFalse(redis.hasKey(template));
        assertTrue(redis.hasKey(audio));

        // The emergency clear also removes the audio key, which the template clear left in place.
        post("/train/tdh/cache/emergency/clear", "", token(newId(), TENANT));
        assertFalse(redis.hasKey(audio));
    }

    @Test
    void analysisRecordKeepsTheUsersVip() {
        String userId = newUser();
        vip(userId, "2", true);
        String taskId = newId();

        JSONObject rsp = as(userId, "/train/tdh/video/analysis/save", json("tenantCode", TENANT, "taskId", taskId, "analysisType", "1"));

        assertEquals("0000", rsp.getString("rspCode"), rsp.toJSONString());
        Map<String, Object> row = jdbc.queryForMap("select vip_type, register_days, analysis_type from tdh_creation_analysis where task_id = ?", taskId);
        assertEquals("2", row.get("vip_type"));
        // register_days is 0 because the user row was created with now().
        assertEquals(0, ((Number) row.get("register_days")).intValue());
        assertEquals("1", row.get("analysis_type"));
    }

    @Test
    void videoAnalysisStoresTheBatchResult() throws InterruptedException {
        String taskId = newId();
        jdbc.update("insert into tdh_creation_task (task_id, creation_id, task_state, is_valid, creation_content, create_time, tenant_code)"
                + " values (?, ?, '1', '1', '新员工入职培训', now(), ?)", taskId, newId(), TENANT);

        // Both jobs are started in turn and their responses ignored; the result is checked by
        // polling below.
        http.postForEntity("/train/tdh/analysis/run", null, String.class);
        http.postForEntity("/train/tdh/analysis/runReport", null, String.class);

        String videoClass = null;
        // Polls up to 50 times at 200 ms, about 10 seconds in all, until video_class is filled in.
        for (int i = 0; i < 50 && videoClass == null; i++) {
            Thread.sleep(200);
            videoClass = jdbc.query("select video_class from tdh_creation_analysis where task_id = ?", rs -> rs.next() ? rs.getString(1) : null, taskId);
        }
        assertNotNull(videoClass);
        // The stored result must carry this task's id as custom_id, tying the batch output to the
        // task.
        assertTrue(videoClass.contains("\"custom_id\":\"" + taskId + "\""), videoClass);
    }

    @Test
    void noticeGoesToTheUsersPhone() {
        String userId = newUser();
        // newUser builds the phone from the user id, so the SMS read back below belongs to this
        // user.
        String phone = jdbc.queryForObject("select phone from nbchat_user where user_id = ?", String.class, userId);

        JSONObject rsp = as(userId, "/train/notice/send", json("smsTempCode", "SMS_VIDEO_DONE", "creationName", "入职培训"));

        assertEquals("0000", rsp.getString("rspCode"), rsp.toJSONString());
        JSONObject sms = JSONObject.parseObject(new RestTemplate().getForObject(standIns + "/sms/last?phone=" + phone, String.class));
        assertEquals("SMS_VIDEO_DONE", sms.getString("templateCode"));
        assertEquals("入职培训", sms.getJSONObject("templateParam").getString("keyword"));
    }

    // no notice to an unknown user, nor the same notice twice within a minute
    @Test
    void noticeRefusesUnknownUsersAndRepeats() {
        // A random id with no nbchat_user row cannot be resolved, and the description says so.
        assertEquals("获取用户信息失败", as(newId(), "/train/notice/send", json("smsTempCode", "SMS_VIDEO_DONE")).getString("rspDesc"));

        String userId = newUser();
        assertEquals("0000", as(userId, "/train/notice/send", json("smsTempCode", "SMS_VIDEO_DONE")).getString("rspCode"));
        JSONObject again = as(userId, "/train/notice/send", json("smsTempCode", "SMS_VIDEO_DONE"));
        // The same notice sent again straight after the first is refused with success false.
        assertFalse(again.getBooleanValue("success"), again.toJSONString());
    }
}
