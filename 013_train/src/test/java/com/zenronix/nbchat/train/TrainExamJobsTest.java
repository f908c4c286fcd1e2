/*
 * Drives the exam features end to end over HTTP as an author and a learner, each a fresh newId,
 * then checks the responses and the question, item, record and test tables directly. Courses and
 * rules are set up through the inherited course and exam helpers before any paper is drawn. A
 * learner's paper request therefore comes only after the author has filled the bank and saved a
 * rule. The expected scores fit a paper of n questions worth 100/n each. rightItems flattens a
 * course's questions into strings that can be compared across the Excel export and import.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Question banks, exam rules, exams, question-and-answer papers and in-video quizzes. */
class TrainExamJobsTest extends TrainLearningTestSupport {

    @Test
    void questionsAddedByTypeWithTheirRightItems() {
        String author = newId();
        String courseId = course(author, "题库课");
        ok(author, "/train/exam/add", json("courseId", courseId, "questionType", "2005",
                "content", array(json("question", "灭火器怎么用？", "answer", "拔压喷")).toJSONString()));
        ok(author, "/train/exam/append", json("courseId", courseId, "content", array(
                json("type", "2002", "question", "多选", "items", array("甲", "乙", "丙"), "answers", array(0, 2)),
                json("type", "2004", "question", "判断", "items", array("对", "错"), "answers", array(1)),
                json("type", "2003", "question", "填空不追加", "answers", array("x"))).toJSONString()));

        // Each string is the type, a colon, then the is_right flags in item order. The
        // multiple-choice question with answers 0 and 2 over three items gives 101, the
        // true-or-false question with answer 1 gives 01, and the answer-type question gives 1. No
        // 2003 row appears, so the fill-in question sent to append is not stored.
        assertEquals(List.of("2002:101", "2004:01", "2005:1"), jdbc.queryForList("select concat(q.question_type, ':', group_concat(i.is_right order by i.item_index separator ''))"
                + " from nbchat_exam_question q join nbchat_exam_question_items i on i.question_id = q.question_id"
                + " where q.course_id = ? group by q.question_id, q.question_type order by q.question_type", String.class, courseId));
    }

    @Test
    void examRuleSavedShelvedExportedAndImported() {
        String author = newId();
        String courseId = course(author, "规则课" + author);
        exam(author, courseId, 5, "60", new int[]{3, 2, 1}, new int[]{2, 2, 1});
        // queryQuestion 1 asks for the rule together with its questions; the six returned are the
        // whole bank of 3+2+1 from the first count array, not a drawn paper of five.
        JSONObject rule = ok(author, "/train/exam/rule/query", json("courseId", courseId, "queryQuestion", "1")).getJSONObject("data");
        assertEquals("2", rule.getString("examState"));
        assertEquals(6, rule.getJSONArray("questions").size());
        // Answers come back as item index strings; the fourth question expects indexes 0 and 2.
        assertEquals(List.of("0", "2"), rule.getJSONArray("questions").getJSONObject(3).getJSONArray("answers").toJavaList(String.class));
        // The author id in the course name limits the name search to this run's course, so the
        // count is exactly 1.
        assertEquals(1, ok(author, "/train/exam/rule/queryExamRule", json("courseName", "规则课" + author, "page", 1, "limit", 10)).getIntValue("count"));

        List<String> ids = jdbc.queryForList("select question_id from nbchat_exam_question where course_id = ?", String.class, courseId);
        // Export takes question ids, not a course id; the stored workbook's URL is in the first
        // fileManageSaveBO entry.
        String url = ok(author, "/train/exam/rule/export", json("ids", ids)).getJSONObject("data").getJSONArray("fileManageSaveBO")
                .getJSONObject(0).getString("accessUrl");
        // The download passes a URI, so the absolute URL is used as given instead of being
        // expanded as a template.
        byte[] excel = http.getRestTemplate().getForObject(URI.create(url), byte[].class);
        String copy = course(author, "导入课");
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no file name of its own; overriding getFilename makes Spring write
        // this part as a file upload named questions.xlsx.
        form.add("files", new ByteArrayResource(excel) {
            @Override
            public String getFilename() {
                return "questions.xlsx";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.set("auth-token", token(author, TENANT));
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // courseId and tenantCode travel as query parameters, and the workbook travels as the
        // multipart body with the auth-token header set on it.
        JSONObject imported = JSONObject.parseObject(http.postForObject("/train/exam/rule/import?courseId=" + copy + "&tenantCode=" + TENANT,
                new HttpEntity<>(form, headers), String.class));
        assertTrue(imported.getBooleanValue("success"), imported.toJSONString());
        // The imported course must give the same type, name and right-flag strings as the source,
        // so question text and correct answers survive the Excel round trip.
        assertEquals(rightItems(courseId), rightItems(copy));
    }

    @Test
    void examDrawnSubmittedAndScored() {
        String author = newId();
        String learner = newId();
        String courseId = course(author, "考试课");
        // With five questions each is worth 20, so the expected 80 fits one wrong answer. That
        // score equals the pass score and the record still shows passed, so reaching the pass
        // score itself is enough.
        exam(author, courseId, 5, "80", new int[]{2, 2, 1}, new int[]{2, 2, 1});
        JSONObject paper = ok(learner, "/train/exam/user/test/paper", json("courseId", courseId)).getJSONObject("data");
        JSONObject result = ok(learner, "/train/exam/user/test/submit", json("courseId", courseId, "testId", paper.getString("testId"),
                "answers", answers(paper, 1))).getJSONObject("data");
        assertEquals(80.0, result.getDoubleValue("score"));
        assertEquals(80.0, result.getDoubleValue("passScore"));
        assertEquals(5, result.getJSONArray("questions").size());
        Map<String, Object> record = jdbc.queryForMap("select test_state, test_pass_state from nbchat_train_record where user_id = ? and course_id = ?", learner, courseId);
        assertEquals(Map.of("test_state", "1", "test_pass_state", "1"), record);
        assertEquals(80.0, ok(learner, "/train/exam/user/test/result", json("courseId", courseId)).getJSONObject("data").getDoubleValue("score"));
    }

    // a paper of any size is scored out of a hundred, and a submitted paper is not taken again
    @Test
    void paperOfAnySizeIsScoredOnce() {
        String author = newId();
        String learner = newId();
        String courseId = course(author, "十五题课");
        exam(author, courseId, 15, "60", new int[]{15, 0, 0}, new int[]{15, 0, 0});
        JSONObject paper = ok(learner, "/train/exam/user/test/paper", json("courseId", courseId)).getJSONObject("data");
        JSONObject submit = json("courseId", courseId, "testId", paper.getString("testId"), "answers", answers(paper, 1));
        // Fifteen questions share 100 points at about 6.67 each; 14 right gives about 93.3, which
        // is expected as 93.
        assertEquals(93.0, ok(learner, "/train/exam/user/test/submit", submit).getJSONObject("data").getDoubleValue("score"));
        // A second submit for the same testId fails, and the result below still holds the first
        // score.
        assertFalse(as(learner, "/train/exam/user/test/submit", json("courseId", courseId, "testId", paper.getString("testId"),
                "answers", answers(paper, 15))).getBooleanValue("success"));
        assertEquals(93.0, ok(learner, "/train/exam/user/test/result", json("courseId", courseId)).getJSONObject("data").getDoubleValue("score"));
    }

    @Test
    void questionAndAnswerPaperKeepsTheLearnersAnswers() {
        String author = newId();
        String learner = newId();
        String courseId = course(author, "问答课");
        // Creating the paper fails while the course holds no question-and-answer questions.
        assertFalse(as(learner, "/train/exam/create/qa/paper", json("courseId", courseId)).getBooleanValue("success"));
        ok(author, "/train/exam/add", json("courseId", courseId, "questionType", "2005",
                "content", array(json("question", "什么是消防？", "answer", "防火灭火"), json("question", "如何报警？", "answer", "拨打119")).toJSONString()));
        JSONObject paper = ok(learner, "/train/exam/create/qa/paper", json("courseId", courseId)).getJSONObject("data");
        assertEquals(2, paper.getJSONArray("questions").size());
        // answerContent is a JSON array string saved against the paper id; get/qa/record returns
        // it unchanged as answers for the course.
        ok(learner, "/train/exam/save/qa/record", json("id", paper.getString("id"), "answerContent", "[\"防火\",\"119\"]"));
        JSONObject saved = ok(learner, "/train/exam/get/qa/record", json("courseId", courseId)).getJSONObject("data");
        assertEquals(paper.getString("id"), saved.getString("id"));
        assertEquals("[\"防火\",\"119\"]", saved.getString("answers"));
    }

    @Test
    void quizInVideoShownAtItsFrameAndAnswersKept() {
        String author = newId();
        String learner = newId();
        String courseId = course(author, "视频测验课");
        exam(author, courseId, 5, "60", new int[]{5, 0, 0}, new int[]{5, 0, 0});
        // min(question_id) picks one of the five single-choice questions in a repeatable way.
        String questionId = jdbc.queryForObject("select min(question_id) from nbchat_exam_question where course_id = ?", String.class, courseId);
        // keyFrameTime ties the question to a point in catalog c1's video, here 42.
        ok(author, "/train/video/qa/add", json("courseId", courseId, "catalogId", "c1", "qid", questionId, "keyFrameTime", 42));

        JSONObject shown = ok(learner, "/train/video/qa/query", json("courseId", courseId, "catalogId", "c1")).getJSONArray("rows").getJSONObject(0);
        assertEquals(42, shown.getIntValue("keyFrameTime"));
        // The question is returned with its items: three for the helper's single-choice questions.
        assertEquals(3, shown.getJSONObject("question").getJSONArray("items").size());
        ok(learner, "/train/video/qa/submit", json("courseId", courseId, "catalogId", "c1",
                "answers", array(json("type", "2001", "questionId", questionId, "itemIds", array("x")))));
        assertTrue(jdbc.queryForObject("select answer_content from nbchat_video_qa_record where user_id = ? and course_id = ?", String.class, learner, courseId)
                .contains(questionId));
    }

    // a learner's in-video quiz records are kept and answered to that learner only
    @Test
    void quizRecordsSavedAndQueriedPerLearner() {
        String learner = newId();
        // No course row exists for this id; records are saved under whatever course id is given.
        String courseId = newId();
        ok(learner, "/train/video/qa/record/save", json("courseId", courseId, "catalogId", "c1", "answerContent", "[\"a\"]"));
        JSONArray records = ok(learner, "/train/video/qa/record/query", json("courseId", courseId)).getJSONArray("data");
        assertEquals(1, records.size());
        assertEquals("[\"a\"]", records.getJSONObject(0).getString("answerContent"));
        // A different fresh user asking for the same course gets an empty list.
        assertEquals(0, ok(newId(), "/train/video/qa/record/query", json("courseId", courseId)).getJSONArray("data").size());
    }

    // a paper's hundred points are shared by its questions; only an exact answer to one of the paper's own questions counts, once.
    @Test
    void scoreSharesAHundredPointsAmongThePapersQuestions() {
        String author = newId();
        String learner = newId();
        String five = course(author, "五题课");
        exam(author, five, 5, "90", new int[]{2, 2, 1}, new int[]{2, 2, 1});
        JSONObject paper = ok(learner, "/train/exam/user/test/paper", json("courseId", five)).getJSONObject("data");
        JSONArray answers = answers(paper, 0);
        // Removing one chosen item from the first multiple-choice answer leaves it only partly
        // right, and the expected score counts it as wrong.
        JSONObject multiple = answers.stream().map(a -> (JSONObject) a).filter(a -> a.getString("type").equals("2002")).findFirst().get();
        multiple.getJSONArray("itemIds").remove(0);
        // The first answer is added a second time, and an answer for a question not on the paper
        // is added after it. The expected 80 is four of five at 20 each, so neither addition earns
        // points.
        answers.add(answers.getJSONObject(0));
        answers.add(json("type", "2001", "questionId", newId(), "itemIds", array()));
        assertEquals(80.0, ok(learner, "/train/exam/user/test/submit", json("courseId", five, "testId", paper.getString("testId"), "answers", answers))
                .getJSONObject("data").getDoubleValue("score"));
        // 80 is below the pass score of 90, so the record shows not passed.
        assertEquals("0", jdbc.queryForObject("select test_pass_state from nbchat_train_record where user_id = ? and course_id = ?", String.class, learner, five));

        String ten = course(author, "十题课");
        exam(author, ten, 10, "90", new int[]{10, 0, 0}, new int[]{10, 0, 0});
        JSONObject tenPaper = ok(learner, "/train/exam/user/test/paper", json("courseId", ten)).getJSONObject("data");
        // Ten questions at 10 each with one wrong give 90, equal to the pass score, so this course
        // is passed.
        assertEquals(90.0, ok(learner, "/train/exam/user/test/submit", json("courseId", ten, "testId", tenPaper.getString("testId"), "answers", answers(tenPaper, 1)))
                .getJSONObject("data").getDoubleValue("score"));
        assertEquals("1", jdbc.queryForObject("select test_pass_state from nbchat_train_record where user_id = ? and course_id = ?", String.class, learner, ten));
    }

    // the rule's counts must add up and the bank must hold them; a paper draws them per type and stays open until submitted.
    @Test
    void paperDrawsTheRulesCountsAndStaysOpenUntilSubmitted() {
        String author = newId();
        String learner = newId();
        String courseId = course(author, "抽题课");
        // The type counts 2+2+2 make 6, not the testNum of 5, so the rule is refused.
        assertFalse(as(author, "/train/exam/rule/save", json("courseId", courseId, "testNum", 5, "single", 2, "multiple", 2, "trueOrFalse", 2)).getBooleanValue("success"));
        ok(author, "/train/exam/rule/save", json("courseId", courseId, "testNum", 7, "single", 10, "multiple", 0, "trueOrFalse", 0));
        // The saved testNum is 10, the sum of the type counts, not the 7 that was sent.
        assertEquals(10, ok(author, "/train/exam/rule/query", json("courseId", courseId, "queryQuestion", "0")).getJSONObject("data").getIntValue("testNum"));
        // Shelving fails while the bank holds none of the ten single-choice questions the rule
        // needs.
        assertFalse(as(author, "/train/exam/rule/putOnShelves", json("courseId", courseId, "testPaperState", "2")).getBooleanValue("success"));

        exam(author, courseId, 5, "60", new int[]{4, 1, 2}, new int[]{2, 1, 2});
        JSONObject paper = ok(learner, "/train/exam/user/test/paper", json("courseId", courseId)).getJSONObject("data");
        // The paper groups its questions by type. The counts 2, 1 and 2 are the helper's second
        // array, drawn from a bank of 4, 1 and 2.
        assertEquals(Map.of("2001", 2, "2002", 1, "2004", 2), paper.getJSONArray("testPapers").stream().map(p -> (JSONObject) p)
                .collect(Collectors.toMap(p -> p.getString("questionType"), p -> p.getJSONArray("questions").size())));
        // Asking again before submitting returns the same open paper.
        assertEquals(paper.getString("testId"), ok(learner, "/train/exam/user/test/paper", json("courseId", courseId)).getJSONObject("data").getString("testId"));
        ok(learner, "/train/exam/user/test/submit", json("courseId", courseId, "testId", paper.getString("testId"), "answers", answers(paper, 0)));
        // After submission, asking again draws a new paper with a new testId.
        assertNotEquals(paper.getString("testId"), ok(learner, "/train/exam/user/test/paper", json("courseId", courseId)).getJSONObject("data").getString("testId"));

        // The new rule asks for two multiple-choice questions while the bank holds only one.
        ok(author, "/train/exam/rule/save", json("courseId", courseId, "testNum", 5, "single", 1, "multiple", 2, "trueOrFalse", 2));
        // A fresh learner's paper request then gets the shortage message for multiple-choice
        // questions in data.
        assertEquals("该课程下多选题数量不足", ok(newId(), "/train/exam/user/test/paper", json("courseId", courseId)).getString("data"));
    }

    /**
     * Only valid questions count. Ordering by the concatenated string makes two courses comparable
     * whatever their question ids or insert order.
     */
    private List<String> rightItems(String courseId) {
        return jdbc.queryForList("select concat(q.question_type, q.question_name, group_concat(i.is_right order by i.item_index separator ''))"
                + " from nbchat_exam_question q join nbchat_exam_question_items i on i.question_id = q.question_id"
                + " where q.course_id = ? and q.is_valid = '1' group by q.question_id, q.question_type, q.question_name order by 1", String.class, courseId);
    }
}
