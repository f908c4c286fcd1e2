/*
 * Answers getChatResult without a model. It takes the preset prompts, or the request's text and
 * prompt text when every preset prompt is blank. It picks a builder by preset id and returns that
 * builder's plain text or JSON, trimmed when the request asks, after logging at most 300 code
 * points of it. The prompts are read by position: the first holds the content, and later ones
 * carry a count, catalog, scene, roles or target language. A missing prompt reads as null, an
 * unreadable count falls to 5, and a readable count is held to 1 through 50. Any preset id not
 * listed goes to the matching path. Each builder works only on the prompt text, so the same
 * request gives the same reply, and the robot type is only echoed back.
 */
package com.zenronix.nbchat.standins.robot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.robot.api.NbchatRobotToolsApi;
import com.zenronix.nbchat.robot.api.RobotProcessCallback;
import com.zenronix.nbchat.robot.api.bo.tools.RobotPromptMessageRequest;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.zenronix.nbchat.standins.robot.ChatReplies.answerOf;
import static com.zenronix.nbchat.standins.robot.ChatReplies.best;
import static com.zenronix.nbchat.standins.robot.ChatReplies.bigrams;
import static com.zenronix.nbchat.standins.robot.ChatReplies.overlap;
import static com.zenronix.nbchat.standins.robot.ChatReplies.phrase;
import static com.zenronix.nbchat.standins.robot.ChatReplies.sentences;

/**
 * Stands in for the robot service's language model ({@code NbchatRobotToolsApi.getChatResult}). No model runs:
 * the reply is computed from the request's preset prompts, in the shape that the train code parses for each
 * preset (course description, catalog, sections, single-choice exam, scene dialogues, PPT key points, PDF text,
 * subtitle translation, search-term clustering); for the presets the client chooses (template, avatar, music,
 * material package, PPT theme matching) it picks, from the candidates listed in the prompts, the one sharing the
 * most with the content. sendMessage and getPPTChatResult are not called by the train code and throw.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 120000)
public class NbchatRobotToolsApiStandIn implements NbchatRobotToolsApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatRobotToolsApiStandIn.class);

    private static final String[] LETTERS = {"A", "B", "C", "D"};

    private static final List<String> FILLERS = Arrays.asList("以上说法都不对", "课程中未提及", "无法确定");

    @Override
    public Rsp<RobotToolsChatResponse> getChatResult(RobotPromptMessageRequest req) {
        List<String> prompts = new ArrayList<>();
        if (req.getPresetPrompts() != null) {
            req.getPresetPrompts().forEach(p -> prompts.add(StringUtils.defaultString(p)));
        }
        if (prompts.stream().allMatch(StringUtils::isBlank)) {
            prompts.clear();
            for (String p : new String[]{req.getText(), req.getPromptText()}) {
                if (StringUtils.isNotBlank(p)) {
                    prompts.add(p);
                }
            }
        }
        if (prompts.isEmpty()) {
            return BaseRspUtils.createErrorRsp("提示内容为空");
        }
        String content = reply(StringUtils.defaultString(req.getPresetId()), prompts);
        if (req.isTrim()) {
            content = content.trim();
        }
        log.info("模型回复[{}|{}]：{}", req.getPresetId(), req.getRobotType(), ChatReplies.cut(content, 300));
        return BaseRspUtils.createSuccessRsp(new RobotToolsChatResponse(req.getRobotType(), req.getPresetId(), content));
    }

    private String reply(String presetId, List<String> prompts) {
        switch (presetId) {
            case "train_course_desc":
                return courseDesc(prompts.get(0));
            case "train_course_catalog":
                return JSON.toJSONString(courseCatalog(prompts.get(0)));
            case "train_course_section":
            case "train_course_section_all":
                return JSON.toJSONString(sections(prompts.get(0), arg(prompts, 1)));
            case "train_course_exam_s_choice":
                return JSON.toJSONString(exam(prompts.get(0), count(arg(prompts, 1))));
            case "train_course_scene_dialogue":
                return JSON.toJSONString(dialogue(prompts.get(0), count(arg(prompts, 1)), null, null, null));
            case "prac_course_scene_dialogue":
                return JSON.toJSONString(dialogue(prompts.get(0), count(arg(prompts, 1)), arg(prompts, 2), arg(prompts, 3), arg(prompts, 4)));
            case "train_ppt_extract":
                return JSON.toJSONString(keyPoints(prompts.get(0)));
            case "tdh_pdf_parts_content":
                return tidy(prompts.get(0));
            case "text_split_trans":
                return JSON.toJSONString(translate(prompts.get(0), arg(prompts, 1)));
            case "keyword_clustering":
                return JSON.toJSONString(cluster(prompts.get(0)));
            default:
                return JSON.toJSONString(match(prompts));
        }
    }

    private static String arg(List<String> prompts, int i) {
        return i < prompts.size() ? prompts.get(i) : null;
    }

    private static int count(String text) {
        try {
            return Math.max(1, Math.min(50, Integer.parseInt(StringUtils.trim(text))));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /** Plain text: what the course is about, from its first sentences. */
    private static String courseDesc(String text) {
        List<String> ss = sentences(text);
        String body = ss.stream().limit(3).collect(Collectors.joining("；"));
        return ChatReplies.cut("本课程围绕“" + phrase(ss.get(0)) + "”展开：" + body + "。", 300);
    }

    /** [{"title": chapter, "subtitle": [section, ...]}]: the sentences in up to six chapters, in order. */
    private static JSONArray courseCatalog(String text) {
        List<String> ss = sentences(text);
        int chapters = Math.max(1, Math.min(6, (ss.size() + 2) / 3));
        int size = (ss.size() + chapters - 1) / chapters;
        JSONArray out = new JSONArray();
        for (int from = 0; from < ss.size(); from += size) {
            List<String> chunk = ss.subList(from, Math.min(ss.size(), from + size));
            JSONObject chapter = new JSONObject(true);
            chapter.put("title", phrase(chunk.get(0)));
            List<String> subtitles = chunk.size() == 1 ? Collections.singletonList(phrase(chunk.get(0)))
                    : chunk.subList(1, chunk.size()).stream().map(ChatReplies::phrase).collect(Collectors.toList());
            chapter.put("subtitle", subtitles);
            out.add(chapter);
        }
        return out;
    }

    /**
     * The content of one chapter ({"title", "subtitle": [{"name", "content"}]}) for a catalog object, or an
     * array of them for a catalog array; each section gets the (at most two) course sentences that share most
     * with its name, else the course sentence of its position.
     */
    private static Object sections(String text, String catalog) {
        List<String> ss = sentences(text);
        if (catalog != null && JSON.isValidArray(catalog)) {
            JSONArray out = new JSONArray();
            JSONArray chapters = JSON.parseArray(catalog);
            for (int i = 0; i < chapters.size(); i++) {
                Object c = chapters.get(i);
                out.add(section(ss, c instanceof JSONObject ? (JSONObject) c : titleOnly(String.valueOf(c))));
            }
            return out;
        }
        return section(ss, catalog != null && JSON.isValidObject(catalog) ? JSON.parseObject(catalog) : titleOnly(StringUtils.defaultString(catalog)));
    }

    private static JSONObject titleOnly(String title) {
        JSONObject c = new JSONObject();
        c.put("title", title.trim());
        return c;
    }

    private static JSONObject section(List<String> ss, JSONObject chapter) {
        String title = StringUtils.defaultString(chapter.getString("title"));
        List<String> names = new ArrayList<>();
        JSONArray subtitle = chapter.getJSONArray("subtitle");
        if (subtitle != null) {
            subtitle.forEach(s -> names.add(s instanceof JSONObject ? ((JSONObject) s).getString("name") : String.valueOf(s)));
        }
        if (names.isEmpty()) {
            names.add(title);
        }
        JSONArray parts = new JSONArray();
        for (int j = 0; j < names.size(); j++) {
            Set<String> with = bigrams(names.get(j));
            int most = ss.stream().mapToInt(s -> overlap(s, with)).max().orElse(0);
            List<String> related = ss.stream().filter(s -> most > 0 && overlap(s, with) == most).limit(2).collect(Collectors.toList());
            if (related.isEmpty()) {
                related = Collections.singletonList(ss.get(j % ss.size()));
            }
            JSONObject part = new JSONObject(true);
            part.put("name", names.get(j));
            part.put("content", String.join("。", related) + "。");
            parts.add(part);
        }
        JSONObject out = new JSONObject(true);
        out.put("title", title);
        out.put("subtitle", parts);
        return out;
    }

    /**
     * [{"question", "items": ["A：..", ..], "answers": ["B"], "explan", "difficulty"}]: each question blanks a
     * clause of a course sentence; the wrong options are the clauses blanked in other sentences.
     */
    private static JSONArray exam(String text, int n) {
        List<String> ss = sentences(text);
        List<String> answers = ss.stream().map(ChatReplies::answerOf).collect(Collectors.toList());
        String[] stems = {"根据课程内容，横线处应填写：", "下列哪一项能补全课程中的这句话：", "课程中提到的这句话，横线处是："};
        JSONArray out = new JSONArray();
        for (int i = 0; i < n; i++) {
            int k = i % ss.size();
            String sentence = ss.get(k);
            String answer = answers.get(k);
            Set<String> wrong = new LinkedHashSet<>();
            for (int d = 1; d < answers.size() && wrong.size() < 3; d++) {
                String other = answers.get((k + d) % answers.size());
                if (!other.equals(answer)) {
                    wrong.add(other);
                }
            }
            for (String f : FILLERS) {
                if (wrong.size() < 3) {
                    wrong.add(f);
                }
            }
            List<String> options = new ArrayList<>(wrong);
            int right = i % 4;
            options.add(right, answer);
            JSONArray items = new JSONArray();
            for (int o = 0; o < 4; o++) {
                items.add(LETTERS[o] + "：" + options.get(o));
            }
            JSONObject q = new JSONObject(true);
            q.put("question", stems[(i / ss.size()) % stems.length] + sentence.replace(answer, "____"));
            q.put("items", items);
            q.put("answers", Collections.singletonList(LETTERS[right]));
            q.put("explan", "课程原文：" + sentence + "。");
            q.put("difficulty", "简单");
            out.add(q);
        }
        return out;
    }

    /** [{"user", "assistant"}]: the learner asks about a course sentence, the assistant answers with it. */
    private static JSONArray dialogue(String text, int n, String scene, String userRole, String robotRole) {
        List<String> ss = sentences(text);
        String[] asks = {"关于“%s”，能具体讲讲吗？", "“%s”这一点在实际中要注意什么？", "能再解释一下“%s”吗？"};
        JSONArray out = new JSONArray();
        for (int i = 0; i < n; i++) {
            String sentence = ss.get(i % ss.size());
            String user = String.format(asks[(i / ss.size()) % asks.length], phrase(sentence));
            if (StringUtils.isNotBlank(userRole)) {
                user = "我是" + userRole.trim() + "，" + user;
            }
            if (i == 0 && StringUtils.isNotBlank(scene)) {
                user = "在“" + phrase(sentences(scene).get(0)) + "”的场景下，" + user;
            }
            String assistant = (StringUtils.isNotBlank(robotRole) ? "作为" + robotRole.trim() + "，我来说明：" : "") + sentence + "。";
            JSONObject pair = new JSONObject(true);
            pair.put("user", user);
            pair.put("assistant", assistant);
            out.add(pair);
        }
        return out;
    }

    /** [{"title", "content"}]: up to four key points of "name\ncontent". */
    private static JSONArray keyPoints(String arg) {
        String[] lines = arg.split("\n", 2);
        List<String> ss = sentences(lines.length > 1 ? lines[1] : lines[0]);
        JSONArray out = new JSONArray();
        ss.stream().limit(4).forEach(s -> {
            JSONObject key = new JSONObject(true);
            key.put("title", phrase(s));
            key.put("content", s);
            out.add(key);
        });
        return out;
    }

    /** The PDF text tidied: spaces collapsed, lines broken inside a Chinese sentence joined, blank lines dropped. */
    private static String tidy(String text) {
        return text.replace("\r", "")
                .replaceAll("[ \\t\\x0B\\f]+", " ")
                .replaceAll("(?<=[\\p{IsHan}，、])\\s*\\n\\s*(?=[\\p{IsHan}])", "")
                .replaceAll("\\n\\s*\\n+", "\n")
                .trim();
    }

    /** [{"text", "trans"}] for [{"text"}]: no translator here, so "trans" is the text marked with the target language. */
    private static JSONArray translate(String subtitles, String language) {
        JSONArray out = new JSONArray();
        if (!JSON.isValidArray(subtitles)) {
            return out;
        }
        for (Object o : JSON.parseArray(subtitles)) {
            String text = o instanceof JSONObject ? ((JSONObject) o).getString("text") : String.valueOf(o);
            JSONObject t = new JSONObject(true);
            t.put("text", text);
            t.put("trans", "（" + StringUtils.defaultIfBlank(language, "译文") + "）" + StringUtils.defaultString(text));
            out.add(t);
        }
        return out;
    }

    /**
     * {"class": [term, ...]} for ["term", ...]: a term's class is its two-character piece shared by the most
     * terms; a term sharing none falls in 其他.
     */
    private static Map<String, List<String>> cluster(String termsJson) {
        List<String> terms = JSON.isValidArray(termsJson) ? JSON.parseArray(termsJson, String.class) : sentences(termsJson);
        Map<String, Integer> df = new HashMap<>();
        terms.forEach(t -> bigrams(t).forEach(b -> df.merge(b, 1, Integer::sum)));
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String term : terms) {
            String label = "其他";
            int most = 1;
            for (String b : bigrams(term)) {
                if (df.get(b) > most) {
                    label = b;
                    most = df.get(b);
                }
            }
            out.computeIfAbsent(label, k -> new ArrayList<>()).add(term);
        }
        return out;
    }

    /**
     * Matching presets: the prompts hold the content and a list of candidates (templates "可用模板资源",
     * music "可用背景音乐资源", avatars "ID:..." lines, or the material-package catalogue [{"m","s":[{"n","a","k"}]}]);
     * the reply names the candidate sharing most with the content. Without candidates (PPT theme), the scene is
     * the key phrase of the content.
     */
    private static JSONObject match(List<String> prompts) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i < prompts.size(); i++) {
            List<String> others = new ArrayList<>(prompts);
            String trimmed = others.remove(i).trim();
            Set<String> content = bigrams(String.join("\n", others));
            if (trimmed.startsWith("可用模板资源") || trimmed.startsWith("可用背景音乐资源")) {
                Map<String, List<String>[]> scenes = scenes(trimmed);
                if (!scenes.isEmpty()) {
                    String scene = best(scenes.keySet(), content);
                    List<String>[] lists = scenes.get(scene);
                    out.put("scene", scene);
                    if (!lists[0].isEmpty()) {
                        out.put("style", top(lists[0], content));
                    }
                    if (trimmed.startsWith("可用模板资源") && !lists[1].isEmpty()) {
                        out.put("color", top(lists[1], content));
                    }
                }
                return out;
            }
            if (trimmed.contains("ID:")) {
                List<String> lines = Arrays.stream(trimmed.split("\n")).filter(l -> l.startsWith("ID:")).collect(Collectors.toList());
                if (!lines.isEmpty()) {
                    String line = best(lines, content);
                    out.put("tdhId", line.substring(3).split("；")[0].trim());
                    return out;
                }
            }
            if (trimmed.startsWith("[") && JSON.isValidArray(trimmed) && trimmed.contains("\"s\"")) {
                Map<String, String> packs = new LinkedHashMap<>();
                for (Object m : JSON.parseArray(trimmed)) {
                    JSONArray subs = m instanceof JSONObject ? ((JSONObject) m).getJSONArray("s") : null;
                    if (subs != null) {
                        subs.forEach(s -> packs.put(((JSONObject) s).getString("a"), ((JSONObject) s).toJSONString()));
                    }
                }
                if (!packs.isEmpty()) {
                    Map<String, String> byText = new LinkedHashMap<>();
                    packs.forEach((name, json) -> byText.put(json, name));
                    out.put("a", byText.get(best(byText.keySet(), content)));
                    return out;
                }
            }
        }
        out.put("scene", phrase(sentences(String.join("\n", prompts)).get(0)));
        return out;
    }

    /** "场景：X / - 风格：a、b / - 颜色：c" blocks: scene -> [styles, colors]. */
    @SuppressWarnings("unchecked")
    private static Map<String, List<String>[]> scenes(String text) {
        Map<String, List<String>[]> out = new LinkedHashMap<>();
        List<String>[] current = null;
        for (String line : text.split("\n")) {
            String l = line.trim();
            if (l.startsWith("场景：")) {
                current = new List[]{new ArrayList<String>(), new ArrayList<String>()};
                out.put(l.substring(3).trim(), current);
            } else if (current != null && l.startsWith("- 风格：")) {
                current[0].addAll(Arrays.asList(l.substring(5).split("、")));
            } else if (current != null && l.startsWith("- 颜色：")) {
                current[1].addAll(Arrays.asList(l.substring(5).split("、")));
            }
        }
        return out;
    }

    /** Up to two of the values, those sharing most with the content first. */
    private static List<String> top(List<String> values, Set<String> content) {
        return values.stream().sorted((a, b) -> overlap(b, content) - overlap(a, content)).limit(2).collect(Collectors.toList());
    }

    @Override
    public void sendMessage(RobotPromptMessageRequest req, RobotProcessCallback callback) { throw new UnsupportedOperationException(); }

    @Override
    public Object getPPTChatResult(RobotPromptMessageRequest req) { throw new UnsupportedOperationException(); }
}
