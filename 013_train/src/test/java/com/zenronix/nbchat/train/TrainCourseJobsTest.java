/*
 * Drives course authoring end to end through the HTTP endpoints. It checks results both in the
 * JSON replies and directly in the train tables through jdbc. Each test makes its own author and
 * learner ids with newId, and appends that id to names that must be found again, so repeated runs
 * don't collide. All but the category test first create a course through course(...) and build on
 * it. Later calls in a test therefore rely on earlier ones having succeeded.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Course authoring over HTTP: courses, their text, categories, chapters, sections and videos, and AI generation. */
class TrainCourseJobsTest extends TrainLearningTestSupport {

    /**
     * Sample text saved as course content; generation is refused while a course has no text, so
     * the generation and auto-build tests store it first.
     */
    private static final String TEXT = "消防安全是企业安全的基础。员工应当熟悉灭火器的使用方法，包括拔插销、握喷管、压把手。发现火情时，应立即拨打119报警电话。";

    @Test
    void courseTextSectionsListAndDelete() {
        String author = newId();
        // The author id in the name keeps the later list-by-name count at exactly 1.
        String courseId = course(author, "课程" + author);
        ok(author, "/train/course/content/save", json("courseId", courseId, "text", TEXT));
        assertEquals(TEXT, ok(author, "/train/course/content", json("courseId", courseId)).getJSONObject("data").getString("text"));

        // A parentId of "-1" makes a top-level chapter; the reply's data is the new catalog id,
        // used to attach the section.
        String catalogId = ok(author, "/train/catalog/save", json("courseId", courseId, "catalogTitle", "第一章", "catalogLevel", 1, "parentId", "-1")).getString("data");
        // One call both updates the course description and saves the section, and the query below
        // checks both.
        ok(author, "/train/course/sections/save", json("courseSaveReqBO", json("courseId", courseId, "courseDesc", "新简介"),
                "sectionsSaveRequest", array(json("courseId", courseId, "catalogId", catalogId, "content", "小节一"))));
        JSONObject saved = ok(author, "/train/course/sections/query", json("courseSaveReqBO", json("courseId", courseId))).getJSONObject("data");
        assertEquals("小节一", saved.getJSONArray("trainSectionsBOList").getJSONObject(0).getString("content"));
        assertEquals("第一章", saved.getJSONArray("trainSectionsBOList").getJSONObject(0).getString("catalogTitle"));
        assertEquals("新简介", saved.getJSONObject("tranCourseBO").getString("courseDesc"));
        assertEquals(1, ok(author, "/train/course/list", json("courseName", "课程" + author, "page", 1, "limit", 10)).getIntValue("count"));

        ok(author, "/train/course/delete", json("courseId", courseId));
        // Deletion only sets is_valid to "0"; the row stays, yet get on the course then reports
        // failure.
        assertEquals("0", jdbc.queryForObject("select is_valid from nbchat_train_course where course_id = ?", String.class, courseId));
        assertFalse(as(author, "/train/course/get", json("courseId", courseId)).getBooleanValue("success"));
    }

    @Test
    void generationAnswersFromTheCourseText() {
        String author = newId();
        String courseId = course(author, "生成课");
        assertFalse(as(author, "/train/course/generate", json("courseId", courseId, "presetId", "train_course_desc")).getBooleanValue("success"));
        ok(author, "/train/course/content/save", json("courseId", courseId, "text", TEXT));
        // count is passed as the string "2"; the reply's content is JSON array text holding
        // exactly that many questions.
        JSONObject exam = ok(author, "/train/course/generate", json("courseId", courseId, "presetId", "train_course_exam_s_choice", "count", "2"))
                .getJSONObject("data");
        JSONArray questions = JSONArray.parseArray(exam.getString("content"));
        assertEquals(2, questions.size());
        // The first answer must be a single digit 0 to 4; the whole generated exam is the failure
        // message, to show what came back.
        assertTrue(questions.getJSONObject(0).getJSONArray("answers").getString(0).matches("[0-4]"), exam.toJSONString());
    }

    @Test
    void autoBuildWritesCatalogsSectionsAndQuestions() {
        String author = newId();
        String courseId = course(author, "一键生成课");
        ok(author, "/train/course/content/save", json("courseId", courseId, "text", TEXT));
        // With async false the build runs within the request, so the tables can be checked as soon
        // as it returns; the steps are the same preset ids used for single generation.
        ok(author, "/train/course/auto/build", json("courseId", courseId, "async", false,
                "steps", array("train_course_catalog", "train_course_section", "train_course_exam_s_choice")));

        // The expected task_state holds only because every step ran before the reply.
        assertEquals("3", jdbc.queryForObject("select task_state from nbchat_train_course where course_id = ?", String.class, courseId));
        assertTrue(count("select count(*) from nbchat_train_catalog where course_id = ? and parent_id = '-1' and is_valid = '1'", courseId) > 0);
        assertTrue(count("select count(*) from nbchat_train_sections where course_id = ? and is_valid = '1'", courseId) > 0);
        assertTrue(count("select count(*) from nbchat_exam_question where course_id = ? and question_type = '2001'", courseId) > 0);
    }

    @Test
    void categorySavedRenamedAndListed() {
        // Each call uses a different fresh user id, so the category is found and renamed
        // regardless of which id created it.
        String name = "分类" + newId();
        ok(newId(), "/train/course/catalog/save", json("cateName", name, "cateLevel", 1, "parentId", "-1", "isValid", "1"));
        JSONObject saved = ok(newId(), "/train/course/catalog/get", json("cateName", name)).getJSONArray("rows").getJSONObject(0);
        ok(newId(), "/train/course/catalog/update", json("cateId", saved.getString("cateId"), "cateName", name + "改"));
        // One row under the new name and level 1 shows the rename took effect.
        assertEquals(1, ok(newId(), "/train/course/catalog/get", json("cateName", name + "改", "cateLevel", 1)).getIntValue("count"));
    }

    @Test
    void batchSaveReplacesTheChaptersAndSections() {
        String author = newId();
        String courseId = course(author, "章节课");
        // Two chapters, the first with a nested 1.1 under catalog2: three catalog rows but only
        // two sections, since 1.1 has no sectionContent.
        ok(author, "/train/catalog/save/batch", json("courseId", courseId, "catalogs", array(
                json("catalogName", "第一章", "sectionContent", "内容一", "catalog2", array(json("catalogName", "1.1", "catalog2", array()))),
                json("catalogName", "第二章", "sectionContent", "内容二", "catalog2", array()))));
        assertEquals(3, count("select count(*) from nbchat_train_catalog where course_id = ?", courseId));
        assertEquals(2, count("select count(*) from nbchat_train_sections where course_id = ?", courseId));
        // The course row is updated too; class_hour 2 and step_state "5" are expected after the
        // batch.
        assertEquals(1, count("select count(*) from nbchat_train_course where course_id = ? and class_hour = 2 and step_state = '5'", courseId));

        // Saved again with the first chapter alone (its ids kept), the second goes with its section.
        String first = jdbc.queryForObject("select catalog_id from nbchat_train_catalog where course_id = ? and catalog_title = '第一章'", String.class, courseId);
        // The section id is sent back with the first chapter so the resave updates that section in
        // place.
        String section = jdbc.queryForObject("select section_id from nbchat_train_sections where course_id = ? and content = '内容一'", String.class, courseId);
        // The batch replaces the whole list: chapter two, its section and 1.1 are left out and
        // must disappear.
        ok(author, "/train/catalog/save/batch", json("courseId", courseId, "catalogs", array(
                json("catalogId", first, "sectionId", section, "catalogName", "第一章", "sectionContent", "内容一改", "catalog2", array()))));
        // These queries have no is_valid filter, so exactly one row each means the dropped rows
        // were removed, not just marked invalid.
        assertEquals(List.of("第一章"), jdbc.queryForList("select catalog_title from nbchat_train_catalog where course_id = ?", String.class, courseId));
        assertEquals(List.of("内容一改"), jdbc.queryForList("select content from nbchat_train_sections where course_id = ?", String.class, courseId));
    }

    @Test
    void sectionsOfAChapterAndWhatTheLearnerStudied() {
        String author = newId();
        // The learner, not the author, lists sections and records study.
        String learner = newId();
        String courseId = course(author, "小节课");
        String catalogId = ok(author, "/train/catalog/save", json("courseId", courseId, "catalogTitle", "第一章", "catalogLevel", 1, "parentId", "-1")).getString("data");
        ok(author, "/train/section/save", json("courseId", courseId, "catalogId", catalogId, "content", "甲"));
        ok(author, "/train/section/save", json("courseId", courseId, "catalogId", catalogId, "content", "乙"));
        assertEquals(2, ok(learner, "/train/section/list", json("courseId", courseId, "catalogId", catalogId)).getJSONObject("data").getJSONArray("sectionInfos").size());

        assertEquals(0, ok(learner, "/train/section/catalogs", json("courseId", courseId)).getJSONArray("rows").getJSONObject(0).getIntValue("studied"));
        // One study increment sets both studied and trainCount for the chapter to 1.
        ok(learner, "/train/section/train/incr", json("courseId", courseId, "catalogId", catalogId));
        JSONObject chapter = ok(learner, "/train/section/catalogs", json("courseId", courseId)).getJSONArray("rows").getJSONObject(0);
        assertEquals(1, chapter.getIntValue("studied"));
        assertEquals(1, chapter.getIntValue("trainCount"));
    }

    @Test
    void courseVideosListed() {
        String author = newId();
        String name = "视频课" + author;
        String courseId = course(author, name);
        // The chapter's videoUrl is listed with the chapter's title.
        ok(author, "/train/catalog/save/batch", json("courseId", courseId, "catalogs", array(
                json("catalogName", "第一章", "videoUrl", "http://127.0.0.1:18090/files/v/1.mp4", "catalog2", array()))));
        ok(author, "/train/section/save", json("courseId", courseId, "content", "无目录", "videoUrl", "http://v/2.mp4"));
        JSONObject video = ok(author, "/train/course/section/videos/list", json("courseName", name, "page", 1, "limit", 10)).getJSONArray("rows").getJSONObject(0);
        assertEquals("第一章", video.getString("catalogTitle"));
        // The play URL keeps everything up to /files/ and passes the rest as src:
        // .../files/v/1.mp4 becomes .../files/player.html?src=v/1.mp4.
        assertEquals("http://127.0.0.1:18090/files/player.html?src=v/1.mp4", video.getString("playUrl"));
    }

    @Test
    void videoClicksCountedPerSectionAndKeptPerLearner() {
        String author = newId();
        String learner = newId();
        String courseId = course(author, "点击课");
        // The section save reply's data is the new section id.
        String sectionId = ok(author, "/train/section/save", json("courseId", courseId, "content", "甲", "videoUrl", "http://v/1.mp4")).getString("data");
        // Two clicks of viewNum 1 add up to 2, and progress 40 then 70 leaves 70. The like on the
        // second click gives zanNum 1 and isZan "1".
        ok(learner, "/train/course/video/click", json("courseId", courseId, "sectionId", sectionId, "viewNum", 1, "progress", 40));
        ok(learner, "/train/course/video/click", json("courseId", courseId, "sectionId", sectionId, "viewNum", 1, "progress", 70, "like", "1"));
        JSONObject index = ok(learner, "/train/course/video/index", json("courseId", courseId, "sectionId", sectionId)).getJSONObject("data");
        assertEquals(2, index.getIntValue("viewNum"));
        assertEquals(1, index.getIntValue("zanNum"));
        assertEquals(70, index.getIntValue("viewProcess"));
        assertEquals("1", index.getString("isZan"));
    }

    /**
     * Unboxes the Integer from a count(*) query, which always returns one row.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}
