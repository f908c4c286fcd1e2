/*
 * Tests drafts, the works list and course videos handed to the renderer. A draft carries a version
 * that a later save must match. The course test saves a course, seeds one catalog entry and two
 * video templates, and checks the placeholders filled into the submitted task's parts. The
 * works-list tests seed tdh_creation_task rows and, for queue position and progress, members of
 * the sorted set QUEUE with per-task info hashes and a progress key. All of these are removed in a
 * finally block so that later runs do not count them.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Video drafts, rendered works with their place in the render queue, and videos made from a course. */
class TrainTdhWorksJobsTest extends TrainTdhTestSupport {
    /**
     * Sorted set whose scores order the waiting tasks; the works list takes a task's queue number
     * from it.
     */
    private static final String QUEUE = "nbchat-tdh:task_queue_mtk";

    /**
     * Writes the Redis hashes, sorted-set members and progress value that the works list reads.
     */
    @Autowired
    private RedisHelper redisHelper;

    @Test
    void draftSavesWithVipStampAndVersion() {
        String userId = newUser();
        vip(userId, "2", true);
        JSONObject saved = as(userId, "/train/tdh/draft/save", json("creationName", "草稿", "creationContent", "{\"parts\":[]}", "isValid", "1"))
                .getJSONObject("data");
        // The draft is stamped with its owner's active VIP type "2".
        assertEquals("2", saved.getString("vipType"));
        String creationId = saved.getString("creationId");

        // A save with a version one lower than the stored one is refused as stale, and the content
        // saved first stays in place.
        JSONObject stale = as(userId, "/train/tdh/draft/save", json("creationId", creationId, "version", saved.getLong("version") - 1, "isValid", "1"));
        assertEquals("9999", stale.getString("rspCode"));
        JSONArray drafts = as(userId, "/train/tdh/draft/list", json()).getJSONArray("rows");
        assertEquals(creationId, drafts.getJSONObject(0).getString("creationId"));
        assertEquals("{\"parts\":[]}", drafts.getJSONObject(0).getString("creationContent"));
    }

    @Test
    void courseIntroVideoIsSubmittedToTheRenderer() {
        String userId = newUser();
        String token = token(userId, TENANT);
        String courseId = post("/train/course/save", json("courseName", "电池结构" + userId, "courseDesc", "电池由正负极组成", "userId", userId), token)
                .getString("data");
        jdbc.update("insert into nbchat_train_catalog (catalog_id, course_id, tenant_code, user_id, catalog_title, catalog_level, catalog_index, parent_id, is_valid, create_time)"
                + " values (?, ?, ?, ?, '正极材料', 1, 1, '-1', '1', now())", newId(), courseId, TENANT, userId);
        // The type 1 template fills #course_name#; the type 2 template with cata_num 1 fills
        // #course_desc# and the first catalog title, giving "电池由正负极组成 正极材料" in the second part.
        jdbc.update("insert into tdh_video_temp (tmp_id, tenant_code, tmp_type, cata_num, content, order_num, is_valid, create_time) values"
                + " (?, ?, 1, null, '{\"content\":\"#course_name#\",\"videos\":[]}', -1, 1, now()),"
                + " (?, ?, 2, 1, '{\"content\":\"#course_desc# #course_catalog_1#\",\"videos\":[]}', -1, 1, now())", newId(), TENANT, newId(), TENANT);

        // The response's data carries the id of the task created for the course.
        JSONObject submitted = post("/train/tdh/video/produce/auto", json("autoCreateType", 1, "courseId", courseId, "userId", userId,
                "tenantCode", TENANT, "quality", "1", "resolution", "1080p", "size", "16:9"), token);
        assertEquals("0000", submitted.getString("rspCode"), submitted.toJSONString());

        Map<String, Object> task = jdbc.queryForMap("select course_id, creation_content from tdh_creation_task where task_id = ?",
                submitted.getJSONObject("data").getString("taskId"));
        assertEquals(courseId, task.get("course_id"));
        JSONArray parts = JSONObject.parseObject((String) task.get("creation_content")).getJSONArray("parts");
        assertEquals("电池结构" + userId, parts.getJSONObject(0).getString("content"));
        assertEquals("电池由正负极组成 正极材料", parts.getJSONObject(1).getString("content"));
    }

    // a queued work that has not started yet is listed with the others
    @Test
    void workNotStartedYetIsListed() {
        String userId = newUser();
        String queued = newId();
        // Task state "3" with no parts done and no queue entry in Redis; as the user's only task
        // it must be the first row.
        jdbc.update("insert into tdh_creation_task (task_id, creation_id, creation_name, user_id, tenant_code, task_state, part_count_total,"
                + " part_count_done, is_valid, is_share, create_time) values (?, ?, '排队', ?, ?, '3', 1, 0, '1', '0', now())", queued, newId(), userId, TENANT);
        JSONObject listed = as(userId, "/train/tdh/opus/list", json());
        assertEquals(queued, listed.getJSONArray("rows").getJSONObject(0).getString("taskId"), listed.toJSONString());
    }

    // the queue number counts other users' waiting tasks only up to their user type's concurrency,
    // a task being made reports its parts done plus the concatenation progress, and a video that
    // failed review shows the placeholder instead of its own address.
    @Test
    void worksReportQueueNumberAndProgress() {
        String userId = newUser();
        String other = newId();
        String big = newId();
        String queued = newId();
        String making = newId();
        String rejected = newId();
        List<String> ahead = List.of(newId(), newId(), newId(), newId(), newId(), newId());
        // Owner and user type for each entry of ahead, by index: three from other with "00", two
        // from big with "11", one from the user.
        String[][] owners = {{other, "00"}, {other, "00"}, {other, "00"}, {big, "11"}, {big, "11"}, {userId, "00"}};
        // queued waits in state "3"; making is in state "0" with 2 of its 4 parts done.
        jdbc.update("insert into tdh_creation_task (task_id, creation_id, creation_name, user_id, tenant_code, task_state, start_time, part_count_total,"
                + " part_count_done, is_valid, is_share, create_time) values (?, ?, '排队', ?, ?, '3', now(), 1, 0, '1', '0', now()),"
                + " (?, ?, '生成', ?, ?, '0', now(), 4, 2, '1', '0', now())", queued, newId(), userId, TENANT, making, newId(), userId, TENANT);
        // rejected has finished and has verify_state "2", which is why its own video address must
        // not be shown.
        jdbc.update("insert into tdh_creation_task (task_id, creation_id, user_id, tenant_code, task_state, verify_state, start_time, end_time,"
                + " video_url, play_url, is_valid, is_share, create_time) values (?, ?, ?, ?, '1', '2', now(), now(), 'v.mp4', 'v.mp4', '1', '0', now())",
                rejected, newId(), userId, TENANT);
        try {
            for (int i = 0; i < ahead.size(); i++) {
                redisHelper.hset("nbchat-tdh:task_info:" + ahead.get(i), "user_id", owners[i][0]);
                redisHelper.hset("nbchat-tdh:task_info:" + ahead.get(i), "tenant_code", TENANT);
                redisHelper.hset("nbchat-tdh:task_info:" + ahead.get(i), "user_type", owners[i][1]);
                // Scores 1 to 6 place these tasks ahead in insertion order.
                redisHelper.getRedisTemplate().opsForZSet().add(QUEUE, ahead.get(i), i + 1);
            }
            // Score 7 puts queued after all six.
            redisHelper.getRedisTemplate().opsForZSet().add(QUEUE, queued, ahead.size() + 1);
            // The concatenation progress of making, 50.0, read as 50%.
            redisHelper.set("nbchat-tdh:task_process:" + making, 50.0);

            JSONArray rows = as(userId, "/train/tdh/opus/list", json()).getJSONArray("rows");
            Map<String, JSONObject> byId = new java.util.HashMap<>();
            rows.forEach(r -> byId.put(((JSONObject) r).getString("taskId"), (JSONObject) r));
            // one of the first user's three (concurrency 1), both of the second's (concurrency 4), the user's own, then this one
            assertEquals(5, byId.get(queued).getIntValue("queueNum"), rows.toJSONString());
            // A task still waiting reports 0%.
            assertEquals("0%", byId.get(queued).getString("processRate"));
            // 90% * 2/4 parts + 10% * 50% concatenated
            assertEquals("50%", byId.get(making).getString("processRate"));
            assertEquals("https://assets.example/tdh/verify_preview/horizontal.jpg", byId.get(rejected).getString("previewUrl"));
            assertNull(byId.get(rejected).getString("playUrl"));
        } finally {
            // Removing the members and keys keeps this shared queue from counting these ids in
            // later runs.
            redisHelper.getRedisTemplate().opsForZSet().remove(QUEUE, ahead.toArray());
            redisHelper.getRedisTemplate().opsForZSet().remove(QUEUE, queued);
            ahead.forEach(id -> redisHelper.del("nbchat-tdh:task_info:" + id));
            redisHelper.del("nbchat-tdh:task_process:" + making);
            jdbc.update("update tdh_creation_task set is_valid = '0' where task_id in (?, ?)", queued, making);
        }
    }
}
