package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Starts the train service against the machine's MariaDB and Redis, and saves and reads a course over HTTP. */
class TrainServiceStartTest extends TrainServiceTestSupport {

    @Test
    void savedCourseReadsBack() {
        String userId = newId();
        String token = token(userId, TENANT);
        JSONObject saved = post("/train/course/save", "{\"courseName\":\"安全培训\",\"courseDesc\":\"入门\",\"userId\":\"" + userId + "\"}", token);
        assertEquals("0000", saved.getString("rspCode"), saved.toJSONString());

        JSONObject course = post("/train/course/get", "{\"courseId\":\"" + saved.getString("data") + "\"}", token).getJSONObject("data");
        assertEquals("安全培训", course.getString("courseName"));
        assertEquals(userId, course.getString("userId"));
    }
}
