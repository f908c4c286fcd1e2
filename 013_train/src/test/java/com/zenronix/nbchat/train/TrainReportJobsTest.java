/*
 * Tests the train reports end to end. Raw rows are written straight into the study-point,
 * exam-record, dialogue-session and user-tenant tables with jdbc. The day counts are then made
 * either by calling the count timer directly or by posting a recount for yesterday's window. The
 * report endpoints are read back and compared with figures worked out by hand from those rows. All
 * row times sit at 10:00 of a day counted from today, so the same data falls into the same day
 * window whatever time the tests run.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.report.timer.TrainRpDayCountTimer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The train reports: raw study, exam and practice rows are counted per day into nbchat_train_rp_day_item
 * (by the nightly timer or the recount endpoint), and the report endpoints read those day items.
 * Each test works in a tenant of its own.
 */
class TrainReportJobsTest extends TrainServiceTestSupport {

    /**
     * Injected so the test can run the nightly count at once instead of waiting for it.
     */
    @Autowired
    private TrainRpDayCountTimer dayCountTimer;

    @Test
    void nightlyCountTakesYesterdayOnly() {
        String tenant = newTenant();
        String course = insertCourse(tenant);
        // u1 has two points yesterday, u2 has one today and u3 has one two days back, so only u1's
        // two rows lie in yesterday's window.
        insertStudyPt(tenant, course, "u1", at(-1));
        insertStudyPt(tenant, course, "u1", at(-1));
        insertStudyPt(tenant, course, "u2", at(0));
        insertStudyPt(tenant, course, "u3", at(-2));

        dayCountTimer.countDayItems();

        // A sum of 2 means neither today's nor the older row was counted. The row count of 1 shows
        // the timer wrote an item row for yesterday alone, not one for each day that had data.
        assertEquals(2, dayValue(tenant, "course_pt_count", -1));
        assertEquals(1, jdbc.queryForObject("select count(1) from nbchat_train_rp_day_item where tenant_code = ? and item_code = 'course_pt_count'", Integer.class, tenant));
    }

    @Test
    void recountReplacesTheDayItems() {
        String tenant = newTenant();
        String course = insertCourse(tenant);
        String token = token(newId(), tenant);
        insertExam(tenant, course, "u1", 80, at(-1));
        // The first recount sees only u1's exam. Asserting success here makes sure the window was
        // accepted before u2's row is added and the same day is counted again.
        assertTrue(recount("exam_pt_count", token).getBooleanValue("success"));
        insertExam(tenant, course, "u2", 90, at(-1));
        JSONObject second = recount("exam_pt_count", token);

        // The data is only checked to be at least 1; the whole response is the failure message, so
        // a broken call shows what came back.
        assertTrue(second.getIntValue("data") >= 1, second.toJSONString());
        // The value 2 together with a single row for the item shows that recounting a day replaces
        // yesterday's row rather than adding a second one beside it.
        assertEquals(2, dayValue(tenant, "exam_pt_count", -1));
        assertEquals(1, jdbc.queryForObject("select count(1) from nbchat_train_rp_day_item where tenant_code = ? and item_code = 'exam_pt_count'", Integer.class, tenant));
    }

    @Test
    void examReportRanksCoursesByScoreBands() {
        String tenant = newTenant();
        String course = insertCourse(tenant);
        String token = token(newId(), tenant);
        // There are three exams on one course: u1 scores 95, and u2 scores 50 and then 70.
        insertExam(tenant, course, "u1", 95, at(-1));
        insertExam(tenant, course, "u2", 50, at(-1));
        insertExam(tenant, course, "u2", 70, at(-1));
        // These are the four items the exam count endpoint reads, each recounted for yesterday.
        for (String item : new String[]{"exam_pt_count", "exam_pn_count", "exam_avg_score_count", "exam_comprehensive_score_count"}) {
            recount(item, token);
        }

        JSONObject count = post("/train/rp/exam/count", "{}", token).getJSONObject("data").getJSONObject("data");
        // ptCount 3 counts every exam record, while pnCount 2 counts the distinct users u1 and u2.
        assertEquals(3, count.getJSONObject("ptCount").getIntValue("total"));
        assertEquals(2, count.getJSONObject("pnCount").getIntValue("total"));
        JSONArray ranking = post("/train/rp/exam/ranking", "{\"page\":1,\"limit\":10,\"sortField\":\"excellent\"}", token).getJSONArray("rows");
        assertEquals(1, ranking.size(), ranking.toJSONString());
        JSONObject row = ranking.getJSONObject(0);
        // There are three exams but two students, so the split 50.00 / 50.00 / 0.00 shares the
        // bands out per student; split per exam it would come out in thirds.
        assertEquals("2", row.getString("students"));
        assertEquals("50.00", row.getString("excellent"));
        assertEquals("50.00", row.getString("pass"));
        assertEquals("0.00", row.getString("failed"));

        // A second course with a single exam of 60 by u3 is added, and only the average item is
        // recounted. The plain mean of all four scores would be 275 / 4 = 68.75, so the expected
        // 66 shows the average is not taken over the raw exams.
        insertExam(tenant, insertCourse(tenant), "u3", 60, at(-1));
        recount("exam_avg_score_count", token);
        JSONObject avg = post("/train/rp/exam/count", "{}", token).getJSONObject("data").getJSONObject("data").getJSONObject("avgScoreCount");
        assertEquals(66, avg.getIntValue("total"));
    }

    @Test
    void studentReportComparesYesterdayWithTheDayBefore() {
        String tenant = newTenant();
        String token = token(newId(), tenant);
        // Three memberships created yesterday give a user_new_count of 3 for yesterday once
        // recounted.
        for (int i = 0; i < 3; i++) {
            jdbc.update("insert into nbchat_sys_user_tenant (tenant_code, user_id, create_time) values (?, ?, ?)", tenant, newId(), at(-1));
        }
        recount("user_new_count", token);
        // Item rows are planted directly as comparison bases: 2 two days back (the day before
        // yesterday) and 4 eight days back (a week before yesterday).
        jdbc.update("insert into nbchat_train_rp_day_item (tenant_code, item_code, item_value, count_day) values (?, 'user_new_count', 2, ?)", tenant, at(-2));
        jdbc.update("insert into nbchat_train_rp_day_item (tenant_code, item_code, item_value, count_day) values (?, 'user_new_count', 4, ?)", tenant, at(-8));

        JSONObject newCount = post("/train/rp/students/count", "{}", token).getJSONObject("data").getJSONObject("data").getJSONObject("userNewCount");
        assertEquals(3, newCount.getIntValue("total"));
        // dayQoq is (3 - 2) / 2 = 50 percent against the day before. weekQoq is (3 - 4) / 4 = -25
        // percent against the same weekday a week earlier. monthQoq 300 is asserted with no item
        // row planted a month back.
        assertEquals(50, newCount.getIntValue("dayQoq"));
        assertEquals(-25, newCount.getIntValue("weekQoq"));
        assertEquals(300, newCount.getIntValue("monthQoq"));
    }

    @Test
    void courseReportRanksStudyAndFinishFromRecordedEvents() {
        String tenant = newTenant();
        String course = insertCourse(tenant);
        String viewer = insertUser(tenant);
        String token = token(viewer, tenant);
        String finished = newId();
        // Only this user has a record with train_state '1', the state the study tests show for a
        // finished course, so exactly one of the two users counts as having finished.
        jdbc.update("insert into nbchat_train_record (user_id, tenant_code, course_id, train_state, create_time) values (?, ?, ?, '1', now())", finished, tenant, course);
        // dateDay goes to the pn save as epoch milliseconds for 10:00 yesterday.
        long yesterday = at(-1).getTime();
        // Both users record their study through the save endpoints, not by jdbc, so the ranking
        // reads rows the service wrote itself.
        for (String user : new String[]{finished, newId()}) {
            post("/train/rp/course/pt/save", "{\"courseId\":\"" + course + "\",\"userId\":\"" + user + "\",\"tenantCode\":\"" + tenant + "\"}", token);
            post("/train/rp/course/pn/save", "{\"courseId\":\"" + course + "\",\"userId\":\"" + user + "\",\"tenantCode\":\"" + tenant + "\",\"dateDay\":" + yesterday + "}", token);
        }

        JSONObject rank = post("/train/rp/course/ranking", "{\"page\":1,\"limit\":10,\"userId\":\"" + viewer + "\"}", token).getJSONArray("rows").getJSONObject(0);
        assertEquals(2, rank.getIntValue("studyCount"));
        assertEquals(1, rank.getIntValue("studyEndCount"));
        // The rate is studyEndCount over studyCount as a percentage: 1 / 2 * 100 = 50.0.
        assertEquals(50.0, rank.getDoubleValue("studyEndRate"));
        JSONObject top = post("/train/rp/course/top5", "{}", token).getJSONArray("rows").getJSONObject(0);
        assertEquals(course, top.getString("courseId"));
        assertEquals(2, top.getIntValue("studyCount"));
        // Two rows for the course show that each pt save wrote exactly one row.
        assertEquals(2, jdbc.queryForObject("select count(1) from nbchat_train_rp_study_pt where course_id = ?", Integer.class, course));
    }

    @Test
    void dialogueReportLevelsAndRanksPractice() {
        String tenant = newTenant();
        String course = insertCourse(tenant);
        String token = token(newId(), tenant);
        // There are three sessions: u1 scores 95 and 60, and u2 scores 40; all of them end
        // yesterday.
        insertSession(tenant, course, "u1", 95);
        insertSession(tenant, course, "u1", 60);
        insertSession(tenant, course, "u2", 40);
        recount("dialogue_level_count", token);
        recount("dialogue_rank_count", token);

        JSONObject score = post("/train/rp/dialogue/score", "{}", token).getJSONObject("data");
        // The score report is keyed by the band labels, and each of the three sessions falls in a
        // different band.
        assertEquals(1, score.getIntValue("优秀"));
        assertEquals(1, score.getIntValue("及格"));
        assertEquals(1, score.getIntValue("不及格"));
        JSONObject rank = post("/train/rp/dialogue/rank", "{\"page\":1,\"limit\":10,\"orderType\":\"desc\",\"orderCode\":\"userTotal\"}", token).getJSONArray("rows").getJSONObject(0);
        // userTotal counts the 2 distinct users, and avgScore is the mean over sessions: (95 + 60
        // + 40) / 3 = 65.
        assertEquals(2, rank.getIntValue("userTotal"));
        assertEquals(65, rank.getIntValue("avgScore"));
        // With two users, 50 in each of level_1 and level_5 puts one user in each of those levels.
        assertEquals(50, rank.getIntValue("level_1"));
        assertEquals(50, rank.getIntValue("level_5"));
    }

    @Test
    void operationsPointIsSavedUnderTheUsersTenant() {
        String tenant = newTenant();
        String userId = insertUser(tenant);
        String token = token(userId, tenant);

        // The body carries no tenant code, so the tenant stored for the point has to come from the
        // user or the token.
        JSONObject saved = post("/train/rp/op/save", "{\"userId\":\"" + userId + "\"}", token);

        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        assertEquals(tenant, jdbc.queryForObject("select tenant_code from op_rp_stst_pt where user_id = ?", String.class, userId));
        assertTrue(post("/train/rp/op/query/report", "{}", token).getBooleanValue("success"));
    }

    private static String newTenant() {
        // A "T" prefix plus the next sequence number gives a tenant code that no other test uses
        // in this run.
        return "T" + newId();
    }

    private String insertCourse(String tenant) {
        // The course name carries the id, so every inserted course has a distinct name.
        String courseId = newId();
        jdbc.update("insert into nbchat_train_course (course_id, course_name, tenant_code, course_state, is_valid, create_time) values (?, ?, ?, '2', '1', now())",
                courseId, "报表课程" + courseId, tenant);
        return courseId;
    }

    private void insertStudyPt(String tenant, String course, String user, Timestamp day) {
        // The id column takes a number, so the string id is parsed to a long. date_day and
        // date_time both get the same timestamp.
        jdbc.update("insert into nbchat_train_rp_study_pt (id, tenant_code, course_id, user_id, date_day, date_time) values (?, ?, ?, ?, ?, ?)",
                Long.parseLong(newId()), tenant, course, user, day, day);
    }

    private void insertExam(String tenant, String course, String user, int score, Timestamp end) {
        // start_time and end_time are both set to end, so the exam falls on that day however the
        // count reads it.
        jdbc.update("insert into nbchat_exam_test_record (test_id, tenant_code, user_id, course_id, start_time, end_time, score) values (?, ?, ?, ?, ?, ?, ?)",
                newId(), tenant, user, course, end, end, score);
    }

    private void insertSession(String tenant, String course, String user, int score) {
        // Every session starts and ends at 10:00 yesterday, so a recount for yesterday picks all
        // of them up.
        jdbc.update("insert into nbchat_train_scene_dialogue_session (session_id, tenant_code, course_id, user_id, user_score, start_time, end_time) values (?, ?, ?, ?, ?, ?, ?)",
                newId(), tenant, course, user, score, at(-1), at(-1));
    }

    /** Recounts one item for yesterday, as the nightly timer does. */
    private JSONObject recount(String itemCode, String token) {
        // The window runs from midnight yesterday to midnight today in the JVM's zone, sent as
        // epoch milliseconds. Run at any hour today, it covers the whole of yesterday.
        return post("/train/rp/day/count", "{\"itemCode\":\"" + itemCode + "\",\"startTime\":" + dayStart(-1).getTime()
                + ",\"endTime\":" + dayStart(0).getTime() + "}", token);
    }

    private int dayValue(String tenant, String itemCode, int dayOffset) {
        // ifnull turns a day with no item rows into 0 rather than null, so a missing row fails an
        // equality check cleanly instead of failing on unboxing.
        return jdbc.queryForObject("select ifnull(sum(item_value), 0) from nbchat_train_rp_day_item where tenant_code = ? and item_code = ? and date(count_day) = ?",
                Integer.class, tenant, itemCode, java.sql.Date.valueOf(LocalDate.now().plusDays(dayOffset)));
    }

    private static Timestamp dayStart(int dayOffset) {
        // Day boundaries are taken in the JVM's default zone, the same zone LocalDate.now uses for
        // the date compared in dayValue.
        return Timestamp.from(LocalDate.now().plusDays(dayOffset).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** 10:00 of the day dayOffset days from today. */
    private static Timestamp at(int dayOffset) {
        // 10 * 3600_000 ms is ten hours after midnight, leaving every row hours away from either
        // edge of its day window.
        return new Timestamp(dayStart(dayOffset).getTime() + 10 * 3600_000L);
    }
}
