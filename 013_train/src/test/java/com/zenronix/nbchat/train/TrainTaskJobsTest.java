/*
 * Tests the training-task endpoints. An author saves a task aimed at a department, its
 * sub-departments and one post. Its course relations say which of video study, exam and practice
 * dialogue each course requires. Learners placed in a sub-department under that post see the task,
 * and their progress moves its status along. Certificates are not in the table when the triggering
 * call returns, so those tests poll degreeUrl with await before asserting. Admin endpoints are
 * called by users holding every role in ADMIN_ROLES. A white-list entry hides all tasks from a
 * learner until the entry is deleted.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Training tasks, their white-list, certificates and learner archives; and the certificates the
 * study, exam and task events issue through their listeners.
 */
class TrainTaskJobsTest extends TrainLearningTestSupport {

    /**
     * adminPagesRefuseCallersWithoutEveryNamedRole shows that tenantAdmin alone gets 403, so admin
     * callers are given all four roles.
     */
    private static final String[] ADMIN_ROLES = {"sysAdmin", "tenantAdmin", "orgAdmin", "opUser"};

    @Test
    void taskSavedListedAnalysedAndShownToItsLearners() {
        String author = newId();
        String[] dept = depts();
        String post = newPost();
        String learner = member(dept[1], post);
        String courseId = course(author, "任务课");
        // The task targets dept[0] while the learner sits in dept[1]; supportSubDept "1" in
        // taskConfig is what lets the learner see it. An end time in 2030 keeps the task running.
        int taskId = task(author, "任务" + author, dept[0], post, "1", "2030-01-01T00:00:00", rel(courseId, "1", "0", "0"));

        JSONObject listed = ok(author, "/train/task/list", json("taskName", "任务" + author, "page", 1, "limit", 10)).getJSONArray("rows").getJSONObject(0);
        // The department name reads back as 总部 followed by the department id.
        assertEquals("总部" + dept[0], listed.getString("deptName"));
        assertEquals(1, listed.getIntValue("taskCount"));
        assertEquals(courseId, ok(author, "/train/task/info", json("id", taskId)).getJSONObject("data").getJSONArray("courseRelList").getJSONObject(0).getString("courseId"));
        JSONObject analysed = ok(author, "/train/task/analysis", json("taskName", "任务" + author, "deptIds", array(dept[0]), "page", 1, "limit", 10))
                .getJSONArray("rows").getJSONObject(0);
        // Only the one learner matches the department and post, and nobody has finished yet.
        assertEquals(1, analysed.getIntValue("targetUserCount"));
        assertEquals("0.00%", analysed.getString("finishRate"));

        JSONObject mine = ok(learner, "/train/task/user/list", json()).getJSONArray("rows").getJSONObject(0);
        assertEquals(taskId, mine.getIntValue("taskId"));
        // Status "0" before any study. The other tests show "1" once study has begun, "2" once the
        // task is done and "3" once the task has ended.
        assertEquals("0", mine.getString("status"));
        assertEquals(courseId, ok(learner, "/train/task/course/list", json("id", taskId)).getJSONArray("rows").getJSONObject(0).getString("courseId"));
        assertEquals(1, ok(learner, "/train/task/type/course", json("courseType", "1", "page", 1, "limit", 10)).getIntValue("count"));
        // A member of the same department under a different post gets no tasks, so the post has to
        // match as well as the department.
        assertEquals(0, ok(member(dept[1], newPost()), "/train/task/user/list", json()).getJSONArray("rows").size());
    }

    // a task for a department with no post is analysed with no post name
    @Test
    void taskWithoutAPostIsAnalysed() {
        String author = newId();
        String[] dept = depts();
        task(author, "无岗任务" + author, dept[0], "", "1", "2030-01-01T00:00:00", rel(course(author, "无岗课"), "1", "0", "0"));
        JSONObject analysed = ok(author, "/train/task/analysis", json("taskName", "无岗任务" + author, "deptIds", array(dept[0]), "page", 1, "limit", 10))
                .getJSONArray("rows").getJSONObject(0);
        // An empty postId saves a task with no post, and its postName reads back as an empty
        // string rather than null.
        assertEquals("", analysed.getString("postName"));
    }

    @Test
    void adminSeesEachLearnersTaskProgress() {
        String[] dept = depts();
        String post = newPost();
        String learner = member(dept[1], post);
        task(newId(), "进度任务", dept[0], post, "1", "2030-01-01T00:00:00", rel(course(newId(), "进度课"), "1", "0", "0"));
        String admin = newId();
        roles(admin, ADMIN_ROLES);
        JSONObject progress = ok(admin, "/train/task/user/progress", json("targetUid", learner, "page", 1, "limit", 10)).getJSONArray("rows").getJSONObject(0);
        assertEquals(learner, progress.getString("userId"));
        // The single required course makes shouldFinished 1; with nothing studied the rate is
        // 0.00%.
        assertEquals(1, progress.getIntValue("shouldFinished"));
        assertEquals("0.00%", progress.getString("finishedRate"));
    }

    @Test
    void whiteListedLearnerIsGivenNoTasks() {
        String[] dept = depts();
        String post = newPost();
        String learner = member(dept[1], post);
        task(newId(), "白名单任务", dept[0], post, "1", "2030-01-01T00:00:00", rel(course(newId(), "白名单课"), "1", "0", "0"));
        String admin = newId();
        roles(admin, ADMIN_ROLES);

        // The learner is listed in TENANT, the tenant the admin helpers use.
        ok(admin, "/train/task/white/add", json("nbchatTrainTaskWhiteList", array(json("tenantCode", TENANT, "userId", learner))));
        // The entry is found by userId because the white list of TENANT is shared with other
        // tests; its id is needed for the delete.
        JSONObject entry = ok(admin, "/train/task/white/list", json("targetTenantCode", TENANT, "page", 1, "limit", 100)).getJSONArray("rows").stream()
                .map(e -> (JSONObject) e).filter(e -> learner.equals(e.getString("userId"))).findFirst().get();
        assertEquals(0, ok(learner, "/train/task/user/list", json()).getJSONArray("rows").size());
        ok(admin, "/train/task/white/delete", json("nbchatTrainTaskWhiteList", array(entry.getIntValue("id"))));
        // Deleting the entry brings the task back.
        assertEquals(1, ok(learner, "/train/task/user/list", json()).getJSONArray("rows").size());
    }

    @Test
    void certificatesListedAnalysedAndInTheLearnersArchive() throws InterruptedException {
        String[] dept = depts();
        String post = newPost();
        String learner = member(dept[1], post);
        String author = newId();
        String courseId = course(author, "档案课");
        exam(author, courseId, 5, "60", new int[]{5, 0, 0}, new int[]{5, 0, 0});
        String degreeName = "证书" + author;
        // The course relation requires only the exam, so passing it is the one step that leads to
        // the certificate.
        int taskId = task(author, degreeName, dept[0], post, "1", "2030-01-01T00:00:00", rel(courseId, "0", "1", "0"));
        passExam(learner, courseId);
        await("certificate", () -> degreeUrl(taskId, learner) != null);

        JSONObject mine = ok(learner, "/train/task/degree/list", json("channelCode", "userClient", "page", 1, "limit", 10)).getJSONArray("rows").getJSONObject(0);
        assertEquals(degreeName, mine.getString("degreeName"));
        // The learner's department reads back as the head department and the branch joined by a
        // hyphen.
        assertEquals("总部" + dept[0] + "-分部" + dept[1], mine.getString("deptName"));
        assertEquals(1, ok(author, "/train/task/degree/analysis", json("degreeName", degreeName, "page", 1, "limit", 10)).getIntValue("count"));
        JSONObject analysed = ok(author, "/train/task/degree/newAnalysis", json("degreeName", degreeName, "page", 1, "limit", 10)).getJSONArray("rows").getJSONObject(0);
        // With one target learner who has the certificate, the rate is 100.00%.
        assertEquals("100.00%", analysed.getString("finishRate"));
        ok(author, "/train/task/degree/create", json("id", mine.getString("id"), "status", "2"));
        // Calling create with an existing id and status "2" changes that row's status; the check
        // reads the same id back.
        assertEquals("2", jdbc.queryForObject("select status from nbchat_train_task_degree where id = ?", String.class, mine.getString("id")));

        JSONObject archive = ok(author, "/train/user/archive/query", json("id", learner, "deptId", dept[1])).getJSONObject("data");
        assertEquals("分部" + dept[1], archive.getString("projectName"));
        JSONObject training = archive.getJSONArray("trainingList").getJSONObject(0);
        assertEquals(taskId, training.getIntValue("taskId"));
        // The course score of 100 is the score recorded for the passExam submission.
        assertEquals(100, training.getJSONArray("courseList").getJSONObject(0).getIntValue("score"));
        JSONArray archives = ok(author, "/train/user/archive/list", json("deptId", dept[0], "supportSubDept", "1")).getJSONArray("rows");
        // Listing dept[0] with its sub-departments returns exactly this learner, because each test
        // makes departments of its own.
        assertEquals(List.of(learner), archives.stream().map(a -> ((JSONObject) a).getString("userId")).collect(Collectors.toList()));
    }

    // the certificate follows the last required step of the task's on-shelf courses; off-shelf courses are not required.
    @Test
    void certificateIssuedWhenEveryOnShelfCourseIsFinished() throws InterruptedException {
        String[] dept = depts();
        String post = newPost();
        String learner = member(dept[1], post);
        String author = newId();
        String study = course(author, "学习课");
        // A single section gives the study course one class hour, so classHourLearned 1 finishes
        // it.
        ok(author, "/train/section/save", json("courseId", study, "content", "唯一小节"));
        String test = course(author, "考试课");
        exam(author, test, 5, "60", new int[]{5, 0, 0}, new int[]{5, 0, 0});
        // The off-shelf course is saved with courseState "3" and given every requirement in the
        // task.
        String off = ok(author, "/train/course/save", json("courseName", "下架课", "courseType", "1", "courseState", "3")).getString("data");
        int taskId = task(author, "双课任务", dept[0], post, "1", "2030-01-01T00:00:00",
                rel(study, "1", "0", "0"), rel(test, "0", "1", "0"), rel(off, "1", "1", "1"));

        ok(learner, "/train/user/course/save", json("courseId", study, "classHourLearned", 1));
        JSONObject mine = ok(learner, "/train/task/user/list", json()).getJSONArray("rows").getJSONObject(0);
        // After the study course alone the task is in progress ("1") but not finished, since the
        // exam is still owed.
        assertEquals("1", mine.getString("status"));
        assertEquals("0", mine.getString("finishStatus"));

        passExam(learner, test);
        await("certificate", () -> degreeUrl(taskId, learner) != null);
        // The certificate address points under the degree folder of the local file server.
        assertTrue(degreeUrl(taskId, learner).startsWith("http://127.0.0.1:18090/files/tdh/degree/"));
        mine = ok(learner, "/train/task/user/list", json()).getJSONArray("rows").getJSONObject(0);
        assertEquals("2", mine.getString("status"));
        assertEquals("1", mine.getString("hasDegree"));
    }

    // publishing a task certifies who finished its courses before, unless it gives no certificate or has ended.
    @Test
    void publishingATaskCertifiesLearnersWhoFinishedBefore() throws InterruptedException {
        String[] dept = depts();
        String post = newPost();
        String learner = member(dept[1], post);
        String author = newId();
        String courseId = course(author, "先学课");
        ok(author, "/train/section/save", json("courseId", courseId, "content", "唯一小节"));
        // The learner finishes the course before any of the three tasks exists.
        ok(learner, "/train/user/course/save", json("courseId", courseId, "classHourLearned", 1));

        JSONObject noDegree = taskConfig("无证书任务", dept[0], post, "1", "2030-01-01T00:00:00");
        // The flag is switched off after taskConfig, which sets isDegree to "1" for every task.
        noDegree.put("isDegree", "0");
        int without = ok(author, "/train/task/save", json("taskConfig", noDegree, "courseRelList", array(rel(courseId, "1", "0", "0")))).getIntValue("data");
        // An end time in 2020 makes this task already ended when it is saved.
        int ended = task(author, "已结束任务", dept[0], post, "1", "2020-01-01T00:00:00", rel(courseId, "1", "0", "0"));
        int published = task(author, "新发布任务", dept[0], post, "1", "2030-01-01T00:00:00", rel(courseId, "1", "0", "0"));
        await("certificate", () -> degreeUrl(published, learner) != null);

        // These counts are checked only after the published task's certificate has appeared, and
        // neither of the other two tasks has a certificate row.
        assertEquals(0, jdbc.queryForObject("select count(*) from nbchat_train_task_degree where user_id = ? and task_id in (?, ?)", Integer.class,
                learner, String.valueOf(without), String.valueOf(ended)));
        JSONObject endedTask = ok(learner, "/train/task/user/list", json()).getJSONArray("rows").stream().map(t -> (JSONObject) t)
                .filter(t -> t.getIntValue("taskId") == ended).findFirst().get();
        assertEquals("3", endedTask.getString("status"));
        // The body names the learner, so as keeps that userId while the token belongs to the
        // author.
        assertEquals("任务已过期，无法取证", as(author, "/train/task/degree/create", json("taskId", String.valueOf(ended), "userId", learner)).getString("rspDesc"));
    }

    // the admin pages need every role they name.
    @Test
    void adminPagesRefuseCallersWithoutEveryNamedRole() {
        String tenantAdmin = newId();
        roles(tenantAdmin, "tenantAdmin");
        String admin = newId();
        roles(admin, ADMIN_ROLES);
        for (String path : new String[]{"/train/task/user/progress", "/train/task/white/list", "/train/task/white/add", "/train/task/white/delete"}) {
            // Across every listed path, a user with no roles and a user with only tenantAdmin both
            // get 403.
            assertEquals("403", as(newId(), path, json("page", 1, "limit", 1)).getString("rspCode"), path);
            assertEquals("403", as(tenantAdmin, path, json("page", 1, "limit", 1)).getString("rspCode"), path);
        }
        assertEquals("0000", as(admin, "/train/task/white/list", json("page", 1, "limit", 1)).getString("rspCode"));
    }

    private JSONObject taskConfig(String name, String dept, String post, String startStatus, String endTime) {
        // Every task has a certificate ("isDegree" "1") named and described after the task, with a
        // validity of 12.
        return json("taskName", name, "startStatus", startStatus, "endTime", endTime, "postId", post, "supportSubDept", "1",
                "isDegree", "1", "degreeName", name, "degreeDesc", name, "degreeValidity", 12, "deptIds", array(dept));
    }

    /** Saves a task for the post in the department and its sub-departments; returns its id. */
    private int task(String author, String name, String dept, String post, String startStatus, String endTime, JSONObject... rels) {
        // The cast hands the rels to array as its varargs elements rather than as one nested
        // argument.
        return ok(author, "/train/task/save", json("taskConfig", taskConfig(name, dept, post, startStatus, endTime), "courseRelList", array((Object[]) rels)))
                .getIntValue("data");
    }

    /** A course of a task, with what it requires: studying the video, the exam after it, the practice dialogue. */
    private static JSONObject rel(String courseId, String video, String exam, String dialogue) {
        // "1" marks a step as required and "0" as not; the course id doubles as the course name.
        return json("courseId", courseId, "courseName", courseId, "isStudyVideo", video, "isAfterTest", exam, "isHumanMachine", dialogue);
    }

    private void passExam(String learner, String courseId) {
        // The paper has to be fetched first because the submit needs its testId, and answers
        // builds the answers from that paper.
        JSONObject paper = ok(learner, "/train/exam/user/test/paper", json("courseId", courseId)).getJSONObject("data");
        ok(learner, "/train/exam/user/test/submit", json("courseId", courseId, "testId", paper.getString("testId"), "answers", answers(paper, 0)));
    }

    private String degreeUrl(int taskId, String userId) {
        // task_id is compared as a string. The method returns null while no row exists, which is
        // what the await polls on, and the first address when there are several.
        List<String> urls = jdbc.queryForList("select degree_url from nbchat_train_task_degree where task_id = ? and user_id = ?", String.class,
                String.valueOf(taskId), userId);
        return urls.isEmpty() ? null : urls.get(0);
    }
}
