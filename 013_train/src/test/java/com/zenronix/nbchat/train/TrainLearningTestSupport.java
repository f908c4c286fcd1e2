package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Test data for the learning jobs (courses, exams, dialogues, training tasks, certificates): courses
 * made over HTTP as their authors make them, and calls made as a user of the platform tenant.
 */
abstract class TrainLearningTestSupport extends TrainServiceTestSupport {

    /** As {@link #as}, and asserts the answer is a success. */
    protected JSONObject ok(String userId, String path, JSONObject body) {
        JSONObject rsp = as(userId, path, body);
        assertEquals("0000", rsp.getString("rspCode"), path + " " + rsp);
        return rsp;
    }

    protected static JSONArray array(Object... items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.add(item);
        }
        return array;
    }

    /** A new course of the author, on shelf; returns its id. */
    protected String course(String author, String name) {
        return ok(author, "/train/course/save", json("courseName", name, "courseDesc", name, "courseType", "1", "courseState", "2"))
                .getString("data");
    }

    /**
     * Puts an exam rule with questions on the course: single (2001, right item 1 of 3), multiple
     * (2002, right items 0 and 2 of 3) and true/false (2004, right item 0 of 2) questions, of which
     * the paper draws the given numbers; then puts the exam on shelf.
     */
    protected void exam(String author, String courseId, int testNum, String passingScore, int[] bank, int[] drawn) {
        JSONArray questions = new JSONArray();
        for (int i = 0; i < bank[0]; i++) {
            questions.add(json("type", "2001", "question", "单选" + i, "items", array("甲", "乙", "丙"), "answers", array(1)));
        }
        for (int i = 0; i < bank[1]; i++) {
            questions.add(json("type", "2002", "question", "多选" + i, "items", array("甲", "乙", "丙"), "answers", array(0, 2)));
        }
        for (int i = 0; i < bank[2]; i++) {
            questions.add(json("type", "2004", "question", "判断" + i, "items", array("对", "错"), "answers", array(0)));
        }
        ok(author, "/train/exam/rule/save", json("courseId", courseId, "testNum", testNum, "single", drawn[0], "multiple", drawn[1],
                "trueOrFalse", drawn[2], "testType", "0", "passingScore", passingScore, "content", questions.toJSONString()));
        ok(author, "/train/exam/rule/putOnShelves", json("courseId", courseId, "testPaperState", "2"));
    }

    /** The answers to a drawn paper: right ones, except for the first {@code wrong} questions. */
    protected JSONArray answers(JSONObject paper, int wrong) {
        JSONArray answers = new JSONArray();
        for (Object p : paper.getJSONArray("testPapers")) {
            JSONObject part = (JSONObject) p;
            for (Object q : part.getJSONArray("questions")) {
                JSONObject question = (JSONObject) q;
                JSONArray picked = new JSONArray();
                for (Object i : question.getJSONArray("items")) {
                    JSONObject item = (JSONObject) i;
                    boolean right = jdbc.queryForObject("select is_right from nbchat_exam_question_items where item_id = ?", String.class,
                            item.getString("itemId")).equals("1");
                    if (right != answers.size() < wrong) {
                        picked.add(item.getString("itemId"));
                    }
                }
                answers.add(json("type", part.getString("questionType"), "questionId", question.getString("questionId"), "itemIds", picked));
            }
        }
        return answers;
    }

    /** A department of the platform tenant under a new parent department; returns {parent, child}. */
    protected String[] depts() {
        String parent = "d" + newId();
        String child = "d" + newId();
        jdbc.update("insert into nbchat_sys_dept (dept_id, tenant_code, parent_id, ancestors, dept_name) values (?, ?, '0', '0', ?)", parent, TENANT, "总部" + parent);
        jdbc.update("insert into nbchat_sys_dept (dept_id, tenant_code, parent_id, ancestors, dept_name) values (?, ?, ?, ?, ?)",
                child, TENANT, parent, "0," + parent, "分部" + child);
        return new String[]{parent, child};
    }

    /** A new post of the platform tenant; returns its id. */
    protected String newPost() {
        jdbc.update("insert into nbchat_sys_post (tenant_code, post_name, is_valid, create_time) values (?, '讲师', '1', now())", TENANT);
        return String.valueOf(jdbc.queryForObject("select max(post_id) from nbchat_sys_post", Integer.class));
    }

    /** A new user of the platform tenant, in the department with the post. */
    protected String member(String dept, String post) {
        String userId = insertUser(TENANT);
        jdbc.update("insert into nbchat_sys_user_dept (tenant_code, user_id, dept_id) values (?, ?, ?)", TENANT, userId, dept);
        jdbc.update("insert into nbchat_sys_user_post (tenant_code, user_id, post_id) values (?, ?, ?)", TENANT, userId, Integer.valueOf(post));
        return userId;
    }

    /** Gives the user the roles in the platform tenant. */
    protected void roles(String userId, String... roles) {
        for (String role : roles) {
            jdbc.update("insert into nbchat_sys_user_role (tenant_code, user_id, role) values (?, ?, ?)", TENANT, userId, role);
        }
    }

    /** Waits up to ten seconds for what an event's listener does off the request's thread. */
    protected static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean(), what);
    }
}
