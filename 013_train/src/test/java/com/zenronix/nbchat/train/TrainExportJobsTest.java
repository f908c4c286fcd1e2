/*
 * Seeds users, courses, training records, tasks and creation rows straight into the database under
 * fresh ids, then calls the export and back-office endpoints over HTTP and checks the answers.
 * Export answers carry a file-service URL; readExcel downloads that workbook and reads its rows so
 * the cells can be checked. adminToken gives a fresh id the sysAdmin role in TENANT. Each
 * back-office test compares the answer under that token with the 403 a plain user gets.
 */
package com.zenronix.nbchat.train;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.web.client.RestTemplate;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Exports (Excel files stored through the file service, read back here) and the back office lists of
 * all users' PPTs and videos, which only a sysAdmin may see.
 */
class TrainExportJobsTest extends TrainServiceTestSupport {

    @Test
    void courseScoreExportHoldsEachLearnersBestScore() {
        // A tenant of its own keeps other tests' records out of the export, so exactly one row is
        // expected.
        String tenant = "T" + newId();
        String userId = insertUser(tenant);
        String course = insertCourse(tenant, "消防安全");
        jdbc.update("insert into nbchat_train_record (user_id, tenant_code, course_id, train_state, create_time) values (?, ?, ?, '1', now())", userId, tenant, course);
        // Two finished attempts, scoring 72 and 88, are stored for the same course.
        for (int score : new int[]{72, 88}) {
            jdbc.update("insert into nbchat_exam_test_record (test_id, tenant_code, user_id, course_id, end_time, score) values (?, ?, ?, ?, now(), ?)", newId(), tenant, userId, course, score);
        }

        JSONObject rsp = post("/train/course/score/export", "{}", token(userId, tenant));

        assertTrue(rsp.getBooleanValue("success"), rsp.toJSONString());
        // The first sheet is read after one header row.
        List<Map<Integer, String>> rows = readExcel(rsp.getJSONObject("data").getJSONArray("fileManageSaveBO").getJSONObject(0).getString("accessUrl"), 1);
        assertEquals(1, rows.size());
        // The row must hold the course name, 88 as the better of the two scores, 2 as the number
        // of attempts, and the cell 是.
        assertTrue(rows.get(0).values().containsAll(List.of("消防安全", "是", "88", "2")), rows.toString());
    }

    @Test
    void archiveExportListsTheFinishedTaskCourses() {
        String tenant = "T" + newId();
        String userId = insertUser(tenant);
        String deptId = newId();
        jdbc.update("insert into nbchat_sys_dept (dept_id, tenant_code, parent_id, ancestors, dept_name, create_time) values (?, ?, '0', '0', '安全部', now())", deptId, tenant);
        jdbc.update("insert into nbchat_sys_user_dept (tenant_code, user_id, dept_id) values (?, ?, ?)", tenant, userId, deptId);
        // Post 7 links the user to the task below, which is assigned to that post in the user's
        // department.
        jdbc.update("insert into nbchat_sys_user_post (tenant_code, user_id, post_id) values (?, ?, '7')", tenant, userId);
        String course = insertCourse(tenant, "高空作业");
        jdbc.update("insert into nbchat_train_task (tenant_code, task_name, start_status, start_time, end_time, post_id, support_sub_dept, is_degree, create_time, update_time) "
                + "values (?, '年度安全培训', '1', now(), date_add(now(), interval 30 day), '7', '0', '0', now(), now())", tenant);
        // In the fresh tenant, max(id) is the task just inserted.
        Integer taskId = jdbc.queryForObject("select max(id) from nbchat_train_task where tenant_code = ?", Integer.class, tenant);
        jdbc.update("insert into nbchat_train_task_dept_rel (task_id, dept_id) values (?, ?)", taskId, deptId);
        // task_id is stored as text in the course relation, hence String.valueOf.
        jdbc.update("insert into nbchat_train_task_course_rel (task_id, course_id, course_name, is_study_video, is_after_test, is_human_machine) values (?, ?, '高空作业', '1', '0', '0')", String.valueOf(taskId), course);
        jdbc.update("insert into nbchat_train_record (user_id, tenant_code, course_id, train_state, create_time) values (?, ?, ?, '1', now())", userId, tenant, course);

        JSONObject rsp = post("/train/archive/export", "{\"id\":\"" + userId + "\",\"deptId\":\"" + deptId + "\",\"tenantCode\":\"" + tenant + "\"}", token(userId, tenant));

        assertTrue(rsp.getBooleanValue("success"), rsp.toJSONString());
        // Unlike the score export, this one answers with the URL directly in data, and its sheet
        // has five header rows.
        List<Map<Integer, String>> rows = readExcel(rsp.getString("data"), 5);
        // Column 0 holds the task name and column 1 the course name.
        assertTrue(rows.stream().anyMatch(r -> "年度安全培训".equals(r.get(0)) && "高空作业".equals(r.get(1))), rows.toString());
    }

    @Test
    void pptBackOfficeListsAUsersPptsForSysAdminOnly() {
        String userId = insertUser(TENANT);
        String pptId = newId();
        jdbc.update("insert into ppt_creation_record (ppt_id, tenant_code, user_id, creation_name, is_valid, create_time) values (?, ?, ?, '季度汇报', '1', now())", pptId, TENANT, userId);
        // The back office filters by phone, so the user's stored phone is read back first.
        String phone = jdbc.queryForObject("select phone from nbchat_user where user_id = ?", String.class, userId);
        String query = "{\"page\":1,\"limit\":10,\"phone\":\"" + phone + "\"}";

        JSONArray rows = post("/train/creation_admin/ppt/list", query, adminToken()).getJSONArray("rows");

        assertEquals(1, rows.size());
        assertEquals(pptId, rows.getJSONObject(0).getString("pptId"));
        // The same query under the user's own token is refused with rspCode 403.
        assertEquals("403", post("/train/creation_admin/ppt/list", query, token(userId, TENANT)).getString("rspCode"));
    }

    @Test
    void videoBackOfficeShowsProgressOfAUsersVideosForSysAdminOnly() {
        String userId = insertUser(TENANT);
        String taskId = newId();
        // The task is in task_state 1 and started 90 seconds before it ended.
        jdbc.update("insert into tdh_creation_task (task_id, user_id, tenant_code, creation_name, task_state, is_valid, start_time, end_time, create_time) "
                + "values (?, ?, ?, '产品介绍', '1', '1', date_sub(now(), interval 90 second), now(), now())", taskId, userId, TENANT);
        String phone = jdbc.queryForObject("select phone from nbchat_user where user_id = ?", String.class, userId);
        String query = "{\"page\":1,\"limit\":10,\"phone\":\"" + phone + "\"}";

        JSONArray rows = post("/train/creation_admin/tdh/list", query, adminToken()).getJSONArray("rows");

        assertEquals(1, rows.size());
        // A task in state 1 shows 100%, and its duration is 90, the seconds between start_time and
        // end_time.
        assertEquals("100%", rows.getJSONObject(0).getString("processRate"));
        assertEquals(90, rows.getJSONObject(0).getIntValue("duration"));
        // The count endpoint is refused to a non-admin as well.
        assertEquals("403", post("/train/creation_admin/tdh/count", "{}", token(userId, TENANT)).getString("rspCode"));
    }

    /**
     * The role row is marked current for a fresh user id that has no nbchat_user row.
     */
    private String adminToken() {
        String adminId = newId();
        jdbc.update("insert into nbchat_sys_user_role (tenant_code, user_id, role, is_current) values (?, ?, 'sysAdmin', '1')", TENANT, adminId);
        return token(adminId, TENANT);
    }

    /**
     * Inserts a valid course in course_state 2 and returns its new id so records can be linked to
     * it.
     */
    private String insertCourse(String tenant, String name) {
        String courseId = newId();
        jdbc.update("insert into nbchat_train_course (course_id, course_name, tenant_code, course_state, is_valid, create_time) values (?, ?, ?, '2', '1', now())",
                courseId, name, tenant);
        return courseId;
    }

    /** The rows after headRows of the first sheet of the workbook at url, as column index to text. */
    private static List<Map<Integer, String>> readExcel(String url, int headRows) {
        // The URL is absolute, so a standalone RestTemplate can download it.
        byte[] file = new RestTemplate().getForObject(URI.create(url), byte[].class);
        // With no model class, EasyExcel's synchronous read returns each row as a map from column
        // index to cell text, after skipping headRows rows.
        return EasyExcel.read(new ByteArrayInputStream(file)).sheet(0).headRowNumber(headRows).doReadSync();
    }
}
