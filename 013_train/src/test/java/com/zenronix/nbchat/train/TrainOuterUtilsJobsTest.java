/*
 * Calls train endpoints that need no learner setup: the outer resource handover, the dialogue
 * import, the studied back-fill job and the chat-completions stream. Each is checked against the
 * rows or text it leaves behind. Rows are seeded through jdbc with fresh ids, so each test reads
 * only its own data. The resource calls carry a user token through as, while the utility calls use
 * the plain http client.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Material handed over by outside apps, the ops utilities, and the mock chat-completions stream. */
class TrainOuterUtilsJobsTest extends TrainTdhTestSupport {

    @Test
    void outerResourceReturnsTheVideoOfItsCreation() {
        String userId = newUser();
        String creationId = newId();
        // A finished creation task (task_state '1') with a play URL and a name, keyed by
        // creationId, which the resource is later bound to.
        jdbc.update("insert into tdh_creation_task (task_id, creation_id, creation_name, task_state, is_valid, play_url, create_time)"
                + " values (?, ?, '入职培训', '1', '1', 'http://127.0.0.1:18090/files/v.mp4', now())", newId(), creationId);

        // The first save registers a request by its source URL and returns a requestId. The second
        // save, carrying that id, binds the request to the creation through bizCode tdh_creation.
        String requestId = as(userId, "/train/outer/resource/save", json("tenantCode", TENANT, "sourceUrl", "http://127.0.0.1:18090/files/a.pdf")).getString("data");
        assertEquals("0000", as(userId, "/train/outer/resource/save", json("requestId", requestId, "bizId", creationId, "bizCode", "tdh_creation")).getString("rspCode"));

        // Read back, the resource has status '2' and carries the creation's play URL and name as
        // its result.
        JSONObject resource = as(userId, "/train/outer/resource/get", json("requestId", requestId)).getJSONObject("data");
        assertEquals("2", resource.getString("status"));
        assertEquals("http://127.0.0.1:18090/files/v.mp4", resource.getString("resultUrl"));
        assertEquals("入职培训", resource.getString("resultContent"));
    }

    @Test
    void importedDialogueBecomesSceneLines() {
        // A fresh course id, so the query below sees only the lines this import writes.
        String courseId = newId();
        // One exchange, given as a JSON array of user/assistant pairs; the pair must become two
        // rows with the user line first.
        String content = "[{\"user\":\"你好\",\"assistant\":\"您好，请问办理什么业务？\"}]";

        // The response body is ignored; the stored rows are what the test checks.
        http.postForObject("/train/utils/importDialogue", json("courseId", courseId, "tenantCode", TENANT, "content", content), String.class);

        // Ordering by id checks that the user line is stored before the assistant line.
        List<String> roles = jdbc.queryForList("select concat(role, ':', content) from nbchat_train_scene_dialogue where course_id = ? order by id", String.class, courseId);
        assertEquals(List.of("user:你好", "assistant:您好，请问办理什么业务？"), roles);
    }

    // the studied back-fill passes over records with no learned sections and marks the chapters of the others
    @Test
    void studiedBackFillMarksLearnedChapters() {
        // The chapter lists the section in section_ids as a JSON array, and the learner's record
        // lists the same section in train_sections; the back-fill has to match the two.
        String section = newId();
        String catalog = newId();
        String learner = newId();
        jdbc.update("insert into nbchat_train_catalog (catalog_id, catalog_title, section_ids, is_valid) values (?, '第一章', ?, '1')", catalog, "[\"" + section + "\"]");
        jdbc.update("insert into nbchat_train_record (user_id, tenant_code, course_id, train_sections) values (?, ?, ?, ?)", learner, TENANT, newId(), "[\"" + section + "\"]");
        // A record with no train_sections, which the back-fill must pass over without failing the
        // run.
        jdbc.update("insert into nbchat_train_record (user_id, tenant_code, course_id) values (?, ?, ?)", newId(), TENANT, newId());

        // The job takes no body; only a 2xx answer and exactly one user-record row for the chapter
        // are checked.
        assertTrue(http.postForEntity("/train/utils/studied", null, String.class).getStatusCode().is2xxSuccessful());
        assertEquals(1, jdbc.queryForObject("select count(*) from nbchat_train_user_record where user_id = ? and catalog_id = ?", Integer.class, learner, catalog));
    }

    // the back-fill finds the chapter of a section that shares it with others, also when two chapters list the same sections
    @Test
    void studiedBackFillFindsChaptersOfSeveralSections() {
        String section = newId();
        String catalog = newId();
        String learner = newId();
        // Two sections with the studied one second, so matching must look past the first entry.
        String sections = "[\"" + newId() + "\",\"" + section + "\"]";
        jdbc.update("insert into nbchat_train_catalog (catalog_id, catalog_title, section_ids, is_valid) values (?, '第一章', ?, '1')", catalog, sections);
        // A second chapter with the same section list under another course_id; the learner must
        // still get exactly one row for the first chapter.
        jdbc.update("insert into nbchat_train_catalog (catalog_id, course_id, catalog_title, section_ids, is_valid) values (?, ?, '副本', ?, '1')", newId(), newId(), sections);
        jdbc.update("insert into nbchat_train_record (user_id, tenant_code, course_id, train_sections) values (?, ?, ?, ?)", learner, TENANT, newId(), "[\"" + section + "\"]");

        assertTrue(http.postForEntity("/train/utils/studied", null, String.class).getStatusCode().is2xxSuccessful());
        assertEquals(1, jdbc.queryForObject("select count(*) from nbchat_train_user_record where user_id = ? and catalog_id = ?", Integer.class, learner, catalog));
    }

    @Test
    void chatCompletionsStreamsTheWholeReply() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The whole event stream arrives as one string body.
        String stream = http.postForObject("/v1/chat/completions", new HttpEntity<>("{}", headers), String.class);

        StringBuilder reply = new StringBuilder();
        String finish = null;
        // Frames are split on blank lines. Only frames starting with 'data: {' hold JSON, which
        // skips the closing [done] frame.
        for (String frame : stream.split("\n\n")) {
            if (frame.startsWith("data: {")) {
                // substring(6) drops 'data: '; the first choice of each frame holds one message
                // fragment and the finish reason.
                JSONObject choice = JSONObject.parseObject(frame.substring(6)).getJSONArray("choices").getJSONObject(0);
                reply.append(choice.getJSONObject("message").getString("content"));
                // Overwritten on every frame, so after the loop it holds the last frame's reason.
                finish = choice.getString("finish_reason");
            }
        }
        assertTrue(reply.toString().startsWith("我是百度公司开发的人工智能语言模型") && reply.toString().endsWith("请随时向我提问。"), reply.toString());
        assertEquals("stop", finish);
        // The stream must end with a [done] frame followed by a blank line.
        assertTrue(stream.endsWith("data: [done]\n\n"));
    }
}
