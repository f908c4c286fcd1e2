/*
 * Checks the certificate listeners from both directions. One test seeds an already published task
 * and then saves the learner's course progress over HTTP. The other seeds a finished training
 * record and then saves the task over HTTP. Each test first builds a Learner, whose constructor
 * writes the user, department, post '7' and course rows that the task's department and post must
 * match. Both end in assertCertificate, which polls because the certificate is written off the
 * request's thread.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The certificate listeners: a learner who has finished every course of a published task with a
 * certificate gets it, whether the learner finishes last (UserCompleteTaskEvent) or the task is
 * published last (ModifyTaskEvent). Learners are placed by department and post, as tasks target them.
 */
class TrainListenerJobsTest extends TrainServiceTestSupport {

    /**
     * Read from the standIns property and used as the start of the first learner's avatar URL.
     */
    @Value("${stand-ins}")
    private String standIns;

    // a tenant of the default (zhongjiao) certificate, which prints the learner's profile, photo and exam score
    @Test
    void finishingTheLastCourseIssuesTheTaskCertificate() throws InterruptedException {
        // The tenant code is 'T' plus a fresh id, so this test's tasks stay apart from those of
        // TENANT, which the other test uses.
        Learner learner = new Learner("T" + newId());
        // Fills the profile fields and the photo URL that this tenant's certificate prints.
        jdbc.update("update nbchat_sys_user_tenant set gender = '男', birthday = '1990-05-01', id_card = '110101199005010011', avatar = ? where user_id = ?",
                standIns + "/wx/avatar/" + learner.userId + ".png", learner.userId);
        // A finished exam record scoring 92 on the course, which gives the certificate an exam
        // score.
        jdbc.update("insert into nbchat_exam_test_record (test_id, tenant_code, user_id, course_id, end_time, score) values (?, ?, ?, ?, now(), 92)",
                newId(), learner.tenant, learner.userId, learner.course);
        // The task is already started (start_status '1') and runs from now for 30 days. It targets
        // post '7' without sub-departments, has is_degree '1' and a validity of 12, which
        // assertCertificate later checks.
        jdbc.update("insert into nbchat_train_task (tenant_code, task_name, start_status, start_time, end_time, post_id, support_sub_dept, is_degree, degree_name, degree_validity, create_time, update_time) "
                + "values (?, '消防演练', '1', now(), date_add(now(), interval 30 day), '7', '0', '1', '消防安全证书', 12, now(), now())", learner.tenant);
        // This tenant exists only in this test, so its highest task id is the row just inserted.
        Integer taskId = jdbc.queryForObject("select max(id) from nbchat_train_task where tenant_code = ?", Integer.class, learner.tenant);
        jdbc.update("insert into nbchat_train_task_dept_rel (task_id, dept_id) values (?, ?)", taskId, learner.deptId);
        // Makes the learner's course the task's only course, with study video on and after-test
        // and human-machine off.
        jdbc.update("insert into nbchat_train_task_course_rel (task_id, course_id, course_name, is_study_video, is_after_test, is_human_machine) values (?, ?, '灭火器使用', '1', '0', '0')",
                String.valueOf(taskId), learner.course);

        // The learner reports two learned hours with the learner's own token, matching the
        // course's class_hour of 2; this is the case where the learner finishes last.
        JSONObject saved = post("/train/user/course/save", "{\"userId\":\"" + learner.userId + "\",\"courseId\":\"" + learner.course
                + "\",\"tenantCode\":\"" + learner.tenant + "\",\"classHourLearned\":2}", token(learner.userId, learner.tenant));

        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        assertCertificate(String.valueOf(taskId), learner.userId);
    }

    // a tenant of the tuotuo certificate
    @Test
    void publishingATaskIssuesCertificatesToLearnersWhoFinishedItsCourses() throws InterruptedException {
        Learner learner = new Learner(TENANT);
        // The course is recorded as finished (train_state '1') before any task exists, so only
        // publishing the task can issue the certificate.
        jdbc.update("insert into nbchat_train_record (user_id, tenant_code, course_id, train_state, create_time) values (?, ?, ?, '1', now())",
                learner.userId, learner.tenant, learner.course);
        // Thirty days in milliseconds is 30 × 24 × 3,600,000 = 2,592,000,000, which is above the
        // int maximum; the 30L keeps the product in long.
        long end = System.currentTimeMillis() + 30L * 24 * 3600_000;
        // The same task as in the first test, in the save endpoint's JSON: times in epoch
        // milliseconds, deptIds holding the learner's department, and one course relation.
        String task = "{\"userId\":\"" + newId() + "\",\"tenantCode\":\"" + learner.tenant + "\",\"taskConfig\":{\"taskName\":\"消防演练\",\"startStatus\":\"1\",\"startTime\":"
                + System.currentTimeMillis() + ",\"endTime\":" + end + ",\"postId\":\"7\",\"supportSubDept\":\"0\",\"isDegree\":\"1\",\"degreeName\":\"消防安全证书\",\"degreeValidity\":12,"
                + "\"deptIds\":[\"" + learner.deptId + "\"]},\"courseRelList\":[{\"courseId\":\"" + learner.course
                + "\",\"courseName\":\"灭火器使用\",\"isStudyVideo\":\"1\",\"isAfterTest\":\"0\",\"isHumanMachine\":\"0\"}]}";

        // A fresh user of the same tenant saves the task, not the learner.
        JSONObject saved = post("/train/task/save", task, token(newId(), learner.tenant));

        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        // The save returns the new task's id in data, and the certificate row is keyed by that id.
        assertCertificate(saved.getString("data"), learner.userId);
    }

    /**
     * Polls up to 40 times at 500 ms (about twenty seconds) until a certificate row with a URL
     * exists. It then checks status '1', the task's validity of 12, and exactly one
     * sys_file_manage row with that URL.
     */
    private void assertCertificate(String taskId, String userId) throws InterruptedException {
        String sql = "select status, validity_period, degree_url from nbchat_train_task_degree where task_id = ? and user_id = ? and degree_url is not null";
        for (int i = 0; i < 40 && jdbc.queryForList(sql, taskId, userId).isEmpty(); i++) {
            Thread.sleep(500);
        }
        // If polling ran out with no row, queryForMap throws and fails the test here.
        Map<String, Object> degree = jdbc.queryForMap(sql, taskId, userId);
        assertEquals("1", degree.get("status"));
        assertEquals(12, degree.get("validity_period"));
        assertEquals(1, jdbc.queryForObject("select count(1) from sys_file_manage where access_url = ?", Integer.class, degree.get("degree_url")));
    }

    /** A learner of the tenant, in a department of its own with post 7, and a two-hour course on shelf. */
    private class Learner {
        final String tenant;
        final String userId;
        /**
         * Fresh ids for each learner, so each test's department and course belong to it alone.
         */
        final String deptId = newId();
        final String course = newId();

        Learner(String tenant) {
            this.tenant = tenant;
            this.userId = insertUser(tenant);
            // A root department (parent '0', ancestors '0'), which the task names through its
            // department relation.
            jdbc.update("insert into nbchat_sys_dept (dept_id, tenant_code, parent_id, ancestors, dept_name, create_time) values (?, ?, '0', '0', '安全部', now())", deptId, tenant);
            jdbc.update("insert into nbchat_sys_user_dept (tenant_code, user_id, dept_id) values (?, ?, ?)", tenant, userId, deptId);
            jdbc.update("insert into nbchat_sys_user_post (tenant_code, user_id, post_id) values (?, ?, '7')", tenant, userId);
            // course_state '2' with is_valid '1' puts the course on shelf; class_hour 2 is what
            // the first test's two learned hours equal.
            jdbc.update("insert into nbchat_train_course (course_id, course_name, tenant_code, course_state, is_valid, class_hour, create_time) values (?, '灭火器使用', ?, '2', '1', 2, now())",
                    course, tenant);
        }
    }
}
