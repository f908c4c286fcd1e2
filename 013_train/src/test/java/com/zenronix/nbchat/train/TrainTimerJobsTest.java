/*
 * Drives the train service's timers directly against the shared database and Redis, seeding rows
 * through the inherited jdbc helper and checking what each timer leaves behind. The notice, scene
 * audio and video analysis tests call their timer repeatedly, with a sleep between calls, until
 * the row changes or a try limit is reached, and only then assert. The certificate check runs once
 * and is asserted right away. Rows are keyed by fresh values from newId, so rows from earlier runs
 * don't match the queries.
 */
package com.zenronix.nbchat.train;

import com.zenronix.nbchat.train.core.timer.AiTrainVideoAnalysisTimer;
import com.zenronix.nbchat.train.core.timer.AutoGeneSceneAudioTimer;
import com.zenronix.nbchat.train.core.timer.DegreeCheckTimer;
import com.zenronix.nbchat.train.core.timer.TdhNoticeTimer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Range;
import org.springframework.data.redis.connection.RedisZSetCommands.Limit;

import java.time.LocalDate;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The train service's timers, each run as its schedule runs it, with its switch on in application.yml. */
class TrainTimerJobsTest extends TrainServiceTestSupport {

    @Autowired
    private TdhNoticeTimer noticeTimer;
    @Autowired
    private DegreeCheckTimer degreeCheckTimer;
    @Autowired
    private AutoGeneSceneAudioTimer sceneAudioTimer;
    @Autowired
    private AiTrainVideoAnalysisTimer videoAnalysisTimer;

    /**
     * Two finished videos of one user each get a pending notice (note_state '0'). Afterwards both
     * must be marked '1', but only the first must store a send result containing "success":true.
     * The second must still leave a record naming its task id on the system-message stream.
     */
    @Test
    void finishedVideoSendsSmsOnlyTheFirstTimeAndIsMarkedNoticed() throws InterruptedException {
        String userId = insertUser(TENANT);
        String first = newId();
        String second = newId();
        for (String taskId : new String[]{first, second}) {
            jdbc.update("insert into tdh_creation_task (task_id, user_id, tenant_code, creation_name, task_state, create_time) values (?, ?, ?, '安全培训视频', '1', now())",
                    taskId, userId, TENANT);
        }
        // Each notice is inserted only after the one before it is marked, so the first is handled
        // before the second exists.
        for (String taskId : new String[]{first, second}) {
            jdbc.update("insert into tdh_notice_task (tenant_code, user_id, task_id, event_type, creation_name, note_state, create_time) values (?, ?, ?, '1', '安全培训视频', '0', now())", TENANT, userId, taskId);
            // another instance of the service may hold the timer's lock for a moment
            for (int i = 0; i < 20 && !"1".equals(jdbc.queryForObject("select note_state from tdh_notice_task where task_id = ?", String.class, taskId)); i++) {
                // Each try runs one pass, with at most 20 tries 200 ms apart, about 4 seconds in
                // all; a row still at '0' after that fails the assertions below.
                noticeTimer.runVideo();
                Thread.sleep(200);
            }
        }

        Map<String, Object> firstRow = jdbc.queryForMap("select note_state, note_result from tdh_notice_task where task_id = ?", first);
        assertEquals("1", firstRow.get("note_state"));
        assertTrue(String.valueOf(firstRow.get("note_result")).contains("\"success\":true"), String.valueOf(firstRow.get("note_result")));
        Map<String, Object> secondRow = jdbc.queryForMap("select note_state, note_result from tdh_notice_task where task_id = ?", second);
        assertEquals("1", secondRow.get("note_state"));
        assertNull(secondRow.get("note_result"));
        // Reads the 100 newest entries of the stream key, newest first, and looks for one whose
        // body holds the second task id.
        assertTrue(redis.opsForStream().reverseRange("kkmq:NBCHAT_SYS_MESSAGE_RECORD_TOPIC", Range.unbounded(), Limit.limit().count(100))
                .stream().anyMatch(r -> String.valueOf(r.getValue().get("body")).contains(second)));
    }

    // the notice of a video that is no longer there is still sent, under the notice's own name
    @Test
    void noticeOfAVideoNoLongerThereIsSent() throws InterruptedException {
        String taskId = newId();
        // No creation task row is inserted for this id, so the notice points at a video that does
        // not exist.
        jdbc.update("insert into tdh_notice_task (tenant_code, user_id, task_id, event_type, creation_name, note_state, create_time) values (?, ?, ?, '1', '已删视频', '0', now())",
                TENANT, insertUser(TENANT), taskId);
        for (int i = 0; i < 20 && !"1".equals(jdbc.queryForObject("select note_state from tdh_notice_task where task_id = ?", String.class, taskId)); i++) {
            noticeTimer.runVideo();
            Thread.sleep(200);
        }
        assertEquals("1", jdbc.queryForObject("select note_state from tdh_notice_task where task_id = ?", String.class, taskId));
    }

    // the batch job submitted for a finished video is polled and its result stored
    @Test
    void finishedBatchAnalysisIsStoredForTheVideo() throws InterruptedException {
        String taskId = newId();
        jdbc.update("insert into tdh_creation_task (task_id, user_id, tenant_code, creation_name, creation_content, task_state, is_valid, create_time) values (?, ?, ?, '新品发布', '大家好，今天为大家介绍我们的新产品。', '1', '1', now())",
                taskId, newId(), TENANT);
        // run is called only once; runReport alone is repeated, up to 30 times one second apart,
        // about 30 seconds in all.
        videoAnalysisTimer.run();
        for (int i = 0; i < 30 && analysed(taskId) == 0; i++) {
            videoAnalysisTimer.runReport();
            Thread.sleep(1000);
        }
        assertEquals(1, analysed(taskId));
    }

    // lines written in the last two hours get audio; older ones are left alone
    @Test
    void recentDialogueLinesGetStoredAudio() throws InterruptedException {
        // 0 and 3 hours ago put one line inside the window and the other an hour past it; the
        // newId suffix keeps each text unique across runs.
        int recent = insertDialogueLine("请问您需要办理什么业务？" + newId(), 0);
        int old = insertDialogueLine("您好，欢迎光临。" + newId(), 3);
        for (int i = 0; i < 30 && !"1".equals(audioState(recent)); i++) {
            sceneAudioTimer.run();
            Thread.sleep(1000);
        }
        assertEquals("1", audioState(recent));
        String audioUrl = jdbc.queryForObject("select audio_url from nbchat_train_scene_dialogue where id = ?", String.class, recent);
        // The stored audio_url must match exactly one file record, so the audio was both saved and
        // registered once.
        assertEquals(1, jdbc.queryForObject("select count(1) from sys_file_manage where access_url = ?", Integer.class, audioUrl));
        assertEquals("0", audioState(old));
    }

    /**
     * With 12 months of validity, a certificate issued 12 months and one day ago must turn '2',
     * while one issued exactly 12 months ago, ending today, stays '1'. run is called once without
     * polling, so its effect must be visible as soon as it returns.
     */
    @Test
    void certificatesPastTheirMonthsExpireAndOnesEndingTodayStay() {
        String lapsed = insertDegree(LocalDate.now().minusMonths(12).minusDays(1), 12);
        String endsToday = insertDegree(LocalDate.now().minusMonths(12), 12);
        String fresh = insertDegree(LocalDate.now(), 12);

        degreeCheckTimer.run();

        assertEquals("2", degreeStatus(lapsed));
        assertEquals("1", degreeStatus(endsToday));
        assertEquals("1", degreeStatus(fresh));
    }

    /**
     * Counts stored analyses for the task whose video_class contains the task id; the test wants
     * exactly 1, so a duplicate row fails it just as a missing one does.
     */
    private int analysed(String taskId) {
        return jdbc.queryForObject("select count(1) from tdh_creation_analysis where task_id = ? and video_class like concat('%', ?, '%')", Integer.class, taskId, taskId);
    }

    /**
     * A fresh course id per line lets the generated id be read back by course_id; hoursAgo moves
     * date_time back through date_sub.
     */
    private int insertDialogueLine(String content, int hoursAgo) {
        String course = newId();
        jdbc.update("insert into nbchat_train_scene_dialogue (tenant_code, course_id, role, content, audio_state, date_time) values (?, ?, '1', ?, '0', date_sub(now(), interval ? hour))",
                TENANT, course, content, hoursAgo);
        return jdbc.queryForObject("select id from nbchat_train_scene_dialogue where course_id = ?", Integer.class, course);
    }

    private String audioState(int id) {
        return jdbc.queryForObject("select audio_state from nbchat_train_scene_dialogue where id = ?", String.class, id);
    }

    /**
     * Inserts an active certificate (status '1') for a new user; java.sql.Date.valueOf stores the
     * issue day with no time part.
     */
    private String insertDegree(LocalDate issued, int months) {
        String id = newId();
        jdbc.update("insert into nbchat_train_task_degree (id, task_id, tenant_code, user_id, validity_period, issue_date, status) values (?, '1', ?, ?, ?, ?, '1')",
                id, TENANT, newId(), months, java.sql.Date.valueOf(issued));
        return id;
    }

    private String degreeStatus(String id) {
        return jdbc.queryForObject("select status from nbchat_train_task_degree where id = ?", String.class, id);
    }
}
