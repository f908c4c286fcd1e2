package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for Volcengine Ark's batch inference OpenAPI as volcengine-java-sdk-ark reaches it from the
 * train service's TdhAnalysisService / AiTrainVideoAnalysisTimer ({@code POST /ark/?Action=...&Version=...},
 * JSON in, {@code {ResponseMetadata, Result}} out; the SDK's endpoint is a setting): CreateBatchInferenceJob
 * and ListBatchInferenceJobs. The model is not rebuilt: a job reads its input JSONL from the TOS stand-in's
 * bucket ({@code tos}), and for each line answers, in the chat-completion shape, a classification computed
 * from the request: the video-usage and video-content categories of the dictionary (sys_dict_config
 * videoUsageScenarios / videoContentClassification) whose names occur most often in the prompt, up to
 * three each. The results go to {@code <output dir><job id>/output/results.jsonl} in the bucket and the job
 * is then Completed. Jobs are kept in Redis.
 */
@RestController
@RequestMapping("/ark")
public class ArkStandIn {

    private static final String KEY = "nbchat-standins:ark:job:";

    private final StringRedisTemplate redis;
    private final JdbcTemplate jdbc;
    private final Path bucketDir;

    public ArkStandIn(StringRedisTemplate redis, JdbcTemplate jdbc,
                      @Value("${stand-ins.outside.dir:${java.io.tmpdir}/nbchat-stand-ins/outside}") String outsideDir) {
        this.redis = redis;
        this.jdbc = jdbc;
        this.bucketDir = TosStandIn.objectsDir(outsideDir);
    }

    @PostMapping({"", "/"})
    public JSONObject action(@RequestParam(name = "Action", required = false) String action,
                             @RequestParam(name = "Version", required = false) String version,
                             @RequestHeader(name = HttpHeaders.AUTHORIZATION, required = false) String authorization,
                             @RequestBody(required = false) String text) throws IOException {
        JSONObject request = StringUtils.isBlank(text) ? new JSONObject() : JSON.parseObject(text);
        // Only the "HMAC-SHA256" prefix of the Authorization header is checked. Volcengine's
        // OpenAPI verifies the full request signature against the caller's credentials and rejects
        // a wrong one.
        if (StringUtils.isBlank(authorization) || !authorization.startsWith("HMAC-SHA256")) {
            return answer(action, version, null, "InvalidAuthorization", "The Authorization header is missing or invalid.");
        }
        if ("CreateBatchInferenceJob".equals(action)) {
            return create(action, version, request);
        }
        if ("ListBatchInferenceJobs".equals(action)) {
            return list(action, version, request);
        }
        return answer(action, version, null, "InvalidActionOrVersion", "Could not find operation " + action + " for version " + version);
    }

    private JSONObject create(String action, String version, JSONObject request) throws IOException {
        JSONObject input = request.getJSONObject("InputFileTosLocation");
        JSONObject output = request.getJSONObject("OutputDirTosLocation");
        if (StringUtils.isBlank(request.getString("Name")) || input == null || output == null
                || StringUtils.isAnyBlank(input.getString("ObjectKey"), output.getString("ObjectKey"))) {
            return answer(action, version, null, "MissingParameter", "Name, InputFileTosLocation and OutputDirTosLocation are required.");
        }
        if (!TosStandIn.BUCKET.equals(input.getString("BucketName")) || !TosStandIn.BUCKET.equals(output.getString("BucketName"))) {
            return answer(action, version, null, "InvalidParameter.BucketName", "The bucket does not exist: only bucket '" + TosStandIn.BUCKET + "' is served.");
        }
        Path inputFile = bucketDir.resolve(input.getString("ObjectKey")).normalize();
        if (!inputFile.startsWith(bucketDir) || !Files.isRegularFile(inputFile)) {
            return answer(action, version, null, "NotFound.InputFile", "The input file does not exist: " + input.getString("ObjectKey"));
        }
        String jobId = "bi-" + System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 8);
        Map<String, List<String[]>> dictionary = dictionary();
        StringBuilder results = new StringBuilder();
        for (String line : Files.readAllLines(inputFile, StandardCharsets.UTF_8)) {
            if (StringUtils.isBlank(line)) {
                continue;
            }
            JSONObject item = JSON.parseObject(line);
            StringBuilder prompt = new StringBuilder();
            JSONObject body = item.getJSONObject("body");
            JSONArray messages = body == null ? null : body.getJSONArray("messages");
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    prompt.append(messages.getJSONObject(i).getString("content")).append('\n');
                }
            }
            JSONObject content = new JSONObject(true);
            content.put("videoScene", classify(prompt.toString(), dictionary.get("videoUsageScenarios")));
            content.put("videoContent", classify(prompt.toString(), dictionary.get("videoContentClassification")));
            results.append(result(jobId, item.getString("custom_id"), content.toJSONString(), prompt.length())).append('\n');
        }
        Path outputFile = bucketDir.resolve(output.getString("ObjectKey") + jobId + "/output/results.jsonl").normalize();
        if (!outputFile.startsWith(bucketDir)) {
            return answer(action, version, null, "InvalidParameter.ObjectKey", "The output directory is not valid.");
        }
        Files.createDirectories(outputFile.getParent());
        Files.write(outputFile, results.toString().getBytes(StandardCharsets.UTF_8));
        JSONObject job = new JSONObject(true);
        job.put("Id", jobId);
        job.put("Name", request.getString("Name"));
        job.put("Description", request.getString("Description"));
        job.put("ProjectName", StringUtils.defaultIfBlank(request.getString("ProjectName"), "default"));
        job.put("ModelReference", request.getJSONObject("ModelReference"));
        job.put("InputFileTosLocation", input);
        job.put("OutputDirTosLocation", output);
        JSONObject status = new JSONObject(true);
        // The job is Completed as soon as this request has written its results. Ark instead queues
        // a batch job and runs it afterwards, so a real listing shows the job unfinished for a
        // while after creation.
        status.put("Phase", "Completed");
        status.put("Message", "");
        job.put("Status", status);
        job.put("CreateTime", java.time.Instant.now().toString());
        redis.opsForValue().set(KEY + jobId, job.toJSONString(), 30, TimeUnit.DAYS);
        JSONObject result = new JSONObject(true);
        result.put("Id", jobId);
        return answer(action, version, result, null, null);
    }

    private JSONObject list(String action, String version, JSONObject request) {
        JSONObject filter = request.getJSONObject("Filter");
        JSONArray ids = filter == null ? null : filter.getJSONArray("Ids");
        String project = StringUtils.defaultIfBlank(request.getString("ProjectName"), "default");
        JSONArray items = new JSONArray();
        // Jobs are found only by the ids in Filter.Ids, and without them the list is empty. Ark
        // lists the project's jobs when no id filter is given.
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                String stored = redis.opsForValue().get(KEY + ids.getString(i));
                if (stored != null && project.equals(JSON.parseObject(stored).getString("ProjectName"))) {
                    items.add(JSON.parseObject(stored));
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("Items", items);
        // PageNumber and PageSize from the request are ignored, so every matching job comes back
        // in a single page.
        result.put("PageNumber", 1);
        result.put("PageSize", Math.max(items.size(), 10));
        result.put("TotalCount", items.size());
        return answer(action, version, result, null, null);
    }

    /** dict_code -> [category name, sub-category name] pairs of the two-level video dictionaries. */
    private Map<String, List<String[]>> dictionary() {
        Map<String, List<String[]>> dictionary = new java.util.HashMap<>();
        for (String code : List.of("videoUsageScenarios", "videoContentClassification")) {
            List<String[]> pairs = new ArrayList<>();
            try {
                for (Map<String, Object> category : jdbc.queryForList(
                        "select dict_name, dict_value from sys_dict_config where dict_code = ? and is_valid = '1' order by order_index, dict_id", code)) {
                    for (Map<String, Object> sub : jdbc.queryForList(
                            "select dict_name from sys_dict_config where dict_code = ? and is_valid = '1' order by order_index, dict_id", category.get("dict_value"))) {
                        pairs.add(new String[]{String.valueOf(category.get("dict_name")), String.valueOf(sub.get("dict_name"))});
                    }
                }
            } catch (Exception e) {
                // no dictionary table: every video falls in 其他
            }
            dictionary.put(code, pairs);
        }
        return dictionary;
    }

    /** Up to three {category: {name, subCategory}} ranked by how often the names occur in the prompt. */
    private static JSONArray classify(String prompt, List<String[]> pairs) {
        JSONArray ranked = new JSONArray();
        if (pairs == null || pairs.isEmpty()) {
            ranked.add(category("其他", "其他"));
            return ranked;
        }
        String seed = DigestUtils.sha256Hex(prompt);
        List<String[]> sorted = new ArrayList<>(pairs);
        sorted.sort(Comparator.<String[]>comparingInt(p -> -(StringUtils.countMatches(prompt, p[1]) * 2 + StringUtils.countMatches(prompt, p[0])))
                .thenComparing(p -> DigestUtils.sha256Hex(seed + p[0] + p[1])));
        for (int i = 0; i < Math.min(3, sorted.size()); i++) {
            ranked.add(category(sorted.get(i)[0], sorted.get(i)[1]));
        }
        return ranked;
    }

    private static JSONObject category(String name, String subCategory) {
        JSONObject category = new JSONObject(true);
        category.put("name", name);
        category.put("subCategory", subCategory);
        JSONObject item = new JSONObject(true);
        item.put("category", category);
        return item;
    }

    /** One line of a batch result file: the chat completion of a request line. */
    private static String result(String jobId, String customId, String content, int promptLength) {
        JSONObject message = new JSONObject(true);
        message.put("role", "assistant");
        message.put("content", content);
        JSONObject choice = new JSONObject(true);
        choice.put("index", 0);
        choice.put("message", message);
        choice.put("finish_reason", "stop");
        JSONObject usage = new JSONObject(true);
        // These token counts are character counts of the prompt and the answer, not the tokenizer
        // counts that Ark reports.
        usage.put("prompt_tokens", promptLength);
        usage.put("completion_tokens", content.length());
        usage.put("total_tokens", promptLength + content.length());
        JSONObject completion = new JSONObject(true);
        completion.put("id", UUID.randomUUID().toString().replace("-", ""));
        completion.put("object", "chat.completion");
        completion.put("created", System.currentTimeMillis() / 1000);
        // The model name is fixed and does not follow the job's ModelReference, while Ark's result
        // lines name the model that actually ran.
        completion.put("model", "doubao-1-5-lite-32k-250115");
        completion.put("choices", List.of(choice));
        completion.put("usage", usage);
        JSONObject response = new JSONObject(true);
        response.put("status_code", 200);
        response.put("request_id", jobId + "-" + customId);
        response.put("body", completion);
        JSONObject line = new JSONObject(true);
        line.put("id", UUID.randomUUID().toString().replace("-", ""));
        line.put("custom_id", customId);
        line.put("response", response);
        line.put("error", null);
        return JSON.toJSONString(line, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    private static JSONObject answer(String action, String version, JSONObject result, String errorCode, String errorMessage) {
        JSONObject metadata = new JSONObject(true);
        metadata.put("RequestId", UUID.randomUUID().toString().replace("-", ""));
        metadata.put("Action", action);
        metadata.put("Version", version);
        metadata.put("Service", "ark");
        metadata.put("Region", "cn-beijing");
        if (errorCode != null) {
            JSONObject error = new JSONObject(true);
            error.put("Code", errorCode);
            error.put("Message", errorMessage);
            metadata.put("Error", error);
        }
        JSONObject body = new JSONObject(true);
        body.put("ResponseMetadata", metadata);
        if (result != null) {
            body.put("Result", result);
        }
        return body;
    }
}
