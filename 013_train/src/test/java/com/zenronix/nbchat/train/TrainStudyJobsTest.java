/*
 * Drives the learner's side of a course over HTTP and checks both the JSON answers and the rows
 * left in nbchat_train_record and nbchat_train_rp_study_pn. In most tests an author sets up a
 * course, its catalogs or its practice scene before a separate learner id saves study or sessions,
 * and the assertions depend on that order. The speech test feeds the audio address made by
 * text-to-speech into speech recognition. The robot test sets the user's robot before asking for a
 * generation.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The learner's side of a course: study records, speech, role-play dialogues, and the robot a user picks. */
class TrainStudyJobsTest extends TrainLearningTestSupport {

    @Test
    void studyRecordFinishesWhenAllClassHoursAreLearned() {
        String author = newId();
        String learner = newId();
        String courseId = course(author, "学习课");
        // Two top-level catalogs with no sub-catalogs give the course two class hours, so the
        // record finishes only at the second save with classHourLearned 2.
        ok(author, "/train/catalog/save/batch", json("courseId", courseId, "catalogs", array(
                json("catalogName", "一", "catalog2", array()), json("catalogName", "二", "catalog2", array()))));

        ok(learner, "/train/user/course/save", json("courseId", courseId, "classHourLearned", 1, "trainSections", array("s1")));
        // After one learned hour the record stays unfinished.
        assertEquals("0", record(learner, courseId).get("train_state"));
        ok(learner, "/train/user/course/save", json("courseId", courseId, "classHourLearned", 2, "trainSections", array("s2")));
        Map<String, Object> record = record(learner, courseId);
        assertEquals("1", record.get("train_state"));
        // The second save's ["s2"] is merged with the first's ["s1"] rather than replacing it.
        assertEquals("[\"s1\",\"s2\"]", record.get("train_sections"));
        // group_concat over the learner's pn rows returns just "1", so there is one row for the
        // course and it is marked finished.
        assertEquals("1", jdbc.queryForObject("select group_concat(is_finish) from nbchat_train_rp_study_pn where user_id = ? and course_id = ?", String.class, learner, courseId));

        ok(learner, "/train/user/course/star", json("courseId", courseId, "star", "1"));
        // Listing with star "1" returns the starred course along with its finished trainState.
        JSONObject mine = ok(learner, "/train/user/course/list", json("star", "1", "page", 1, "limit", 10)).getJSONArray("rows").getJSONObject(0);
        assertEquals(courseId, mine.getString("courseId"));
        assertEquals("1", mine.getString("trainState"));
    }

    @Test
    void speechMadeFromTextIsHeardBack() {
        String user = newId();
        // The text holds two sentences ending in 。, and the subtitles come back as two entries.
        JSONObject tts = ok(user, "/train/course/tts/task/create", json("text", "请熟悉灭火器。发现火情立即报警。")).getJSONObject("data");
        assertTrue(tts.getString("audio_address").startsWith("http://127.0.0.1:18090/files/tdh/tmp_tts/"), tts.toJSONString());
        assertEquals(2, tts.getJSONArray("subtitles").size());

        // Fresh course and file ids are enough here; recognition runs on the generated audio and
        // returns the two original sentences in order.
        JSONObject asr = ok(user, "/train/course/asr/task/create", json("courseId", newId(), "fileId", newId(), "filePath", tts.getString("audio_address")))
                .getJSONObject("data");
        JSONArray sentences = asr.getJSONArray("sentences");
        assertEquals("请熟悉灭火器。", sentences.getJSONObject(0).getString("text"));
        assertEquals("发现火情立即报警。", sentences.getJSONObject(1).getString("text"));
    }

    @Test
    void dialogueSceneConfiguredAndReadBackInPairs() {
        String author = newId();
        String courseId = course(author, "对话课" + author);
        ok(author, "/train/dialogue/manage/scene/save", json("courseId", courseId, "sceneState", "2", "score", 60, "dialogueDesc", "投诉处理",
                "dialogue", array(json("question", "你好", "answer", "您好，请讲", "keyPoints", "礼貌"), json("question", "退货", "answer", "可以办理", "keyPoints", "流程"))));

        JSONObject info = ok(author, "/train/dialogue/manage/scene/info", json("courseId", courseId)).getJSONObject("data");
        // The stored state "2" reads back as the label 上架中.
        assertEquals("上架中", info.getString("sceneState"));
        assertEquals(60, info.getIntValue("score"));
        assertEquals("可以办理", info.getJSONArray("dialogue").getJSONObject(1).getString("answer"));
        JSONObject listed = ok(author, "/train/dialogue/manage/scene/query", json("courseName", "对话课" + author, "page", 1, "limit", 10))
                .getJSONArray("rows").getJSONObject(0);
        // The scene list counts the 2 question and answer pairs, while the dialogue list returns 4
        // rows, two for each pair.
        assertEquals(2, listed.getIntValue("dialogueNum"));
        assertEquals(4, ok(author, "/train/dialogue/list", json("courseId", courseId, "page", 1, "limit", 10)).getJSONArray("rows").size());
    }

    // a scene saved with its own role names reads back its questions and answers
    @Test
    void dialogueWithNamedRolesReadsBackItsNodes() {
        String author = newId();
        String courseId = course(author, "角色课");
        // The role array is the only thing this save adds over the plain scene save above.
        ok(author, "/train/dialogue/manage/scene/save", json("courseId", courseId, "sceneState", "2", "score", 60, "role", array("客户", "客服"),
                "dialogue", array(json("question", "你好", "answer", "您好，请讲", "keyPoints", "礼貌"))));
        JSONObject node = ok(author, "/train/dialogue/manage/scene/info", json("courseId", courseId)).getJSONObject("data").getJSONArray("dialogue").getJSONObject(0);
        assertEquals("你好", node.getString("question"));
        assertEquals("您好，请讲", node.getString("answer"));
    }

    @Test
    void practiceSessionPassesOnlyAtThePassScore() {
        String author = newId();
        String learner = newId();
        String courseId = course(author, "实战课");
        // The scene's pass score is 60. The learner's course save creates the record whose
        // scene_pass_state the test reads.
        ok(author, "/train/dialogue/manage/scene/save", json("courseId", courseId, "sceneState", "2", "score", 60,
                "dialogue", array(json("question", "你好", "answer", "您好"))));
        ok(learner, "/train/user/course/save", json("courseId", courseId));

        String failed = session(learner, courseId, 59);
        // A score of 59, one below the pass score, leaves the state at "0"; the later 80 sets it
        // to "1".
        assertEquals("0", record(learner, courseId).get("scene_pass_state"));
        String passed = session(learner, courseId, 80);
        assertEquals("1", record(learner, courseId).get("scene_pass_state"));

        // Without a session id, the info for the course returns the passed session. Asked by
        // session id, it returns the failed one with its 59.
        JSONObject best = ok(learner, "/train/dialogue/session/info", json("courseId", courseId)).getJSONObject("data");
        assertEquals(passed, best.getString("sessionId"));
        assertEquals("你好", best.getJSONArray("dialogues").getJSONObject(0).getString("question"));
        assertEquals(59, ok(learner, "/train/dialogue/session/info", json("sessionId", failed)).getJSONObject("data").getIntValue("userScore"));
    }

    @Test
    void robotChosenByTheUserAnswersItsGenerations() {
        String user = newId();
        // The config is stored under the user's own id as configId, with doubao chosen out of
        // configList.
        ok(user, "/train/robot/config/set", json("configId", user, "configType", "1", "configValue", "doubao", "configList", array("doubao", "chatgpt")));
        assertEquals("doubao", ok(user, "/train/robot/config/list", json()).getJSONObject("data").getString("configValue"));

        String courseId = course(user, "机器人课");
        ok(user, "/train/course/content/save", json("courseId", courseId, "text", "安全生产人人有责。"));
        // The course content is saved first so the generation has text to work on; its robotType
        // shows which robot the generation used.
        assertEquals("doubao", ok(user, "/train/course/generate", json("courseId", courseId, "presetId", "train_course_desc"))
                .getJSONObject("data").getString("robotType"));
    }

    private String session(String learner, String courseId, int score) {
        // The first save has no session id and returns a new one. The second attaches the scored
        // dialogue, and the third sets userScore and the analysis. The pass state is read only
        // after all three calls.
        String sessionId = ok(learner, "/train/dialogue/session/save", json("courseId", courseId, "dialogueType", "3")).getString("data");
        ok(learner, "/train/dialogue/session/save", json("sessionId", sessionId, "courseId", courseId, "dialogueType", "3",
                "dialogues", array(json("question", "你好", "answer", "您好", "score", score))));
        ok(learner, "/train/dialogue/session/save", json("sessionId", sessionId, "courseId", courseId, "dialogueType", "3", "userScore", score, "analysis", "评语"));
        return sessionId;
    }

    private Map<String, Object> record(String userId, String courseId) {
        // queryForMap needs exactly one matching row and throws otherwise, so each call also
        // checks that the learner has a single record for the course.
        return jdbc.queryForMap("select * from nbchat_train_record where user_id = ? and course_id = ?", userId, courseId);
    }
}
