/*
 * Imitates the render service inside this process, so neither its timing nor its output comes from
 * real rendering. A single Redis key lets only one task render at a time. That task moves forward
 * only on the scheduler's one-second tick, whatever the length of its video, and the file produced
 * is slides of the part text rather than footage.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.redis.RedisZsetHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the digital-human ("tdh") render service of the train service: the submit API at
 * {@code nbchat-train.config.tdh-api} ({@code POST /tdh/task/submit}), the PDF page extractor at
 * {@code tdh-analysis-pdf-url} ({@code POST /tdh/tools/doc_extract}) and the renderer behind them, as far
 * as the train code's own protocol shows it. A submitted creation becomes a row of tdh_creation_task in
 * state 3 (queued), queued in the Redis sorted set the train code ranks ({@code nbchat-tdh:[idle:]task_queue_mtk|none},
 * by tdh type and idle flag, scored by queue time) with its {@code nbchat-tdh:task_info:<taskId>} hash
 * (user_id, tenant_code, user_type). Once a second the renderer takes the oldest queued task (state 0,
 * start time), counts up part_count_done one part a tick, then reports the concatenation progress
 * (0-100, a Double) under {@code nbchat-tdh:task_process:<taskId>}, and at the end marks the task done
 * (state 1, end time, video/play/preview URL, video_duration in seconds) and adds the video-done notice
 * row (tdh_notice_task, event_type 1) that TdhNoticeTimer reads. No avatar is rendered: the video is a
 * small MJPEG AVI with one slide per part, each as long as its text takes to say. Files are kept under
 * {@code stand-ins.outside.dir}/tdh and served at {@code /tdh/files/{name}}.
 */
@RestController
@RequestMapping("/tdh")
@EnableScheduling
public class TdhStandIn {

    private static final Logger log = LoggerFactory.getLogger(TdhStandIn.class);

    private static final List<String> QUEUES = List.of("nbchat-tdh:task_queue_mtk", "nbchat-tdh:task_queue_none",
            "nbchat-tdh:idle:task_queue_mtk", "nbchat-tdh:idle:task_queue_none");
    /** Tdh types rendered without an avatar engine (TdhCreationTaskServiceImpl.TDH_NONE_TYPE). */
    private static final Set<String> NONE_TYPES = Set.of("none", "2d_gif");
    private static final String TASK_INFO = "nbchat-tdh:task_info:";
    /** The task being rendered, kept so that a restart carries on with it. */
    private static final String RENDERING = "nbchat-standins:tdh:rendering";
    private static final double CONCAT_STEP = 25.0;

    private final JdbcTemplate jdbc;
    private final RedisHelper redisHelper;
    private final RedisZsetHelper redisZsetHelper;
    private final StringRedisTemplate redis;
    private final Path dir;
    private final String baseUrl;

    public TdhStandIn(JdbcTemplate jdbc, RedisHelper redisHelper, RedisZsetHelper redisZsetHelper, StringRedisTemplate redis,
                      @Value("${stand-ins.outside.dir:${java.io.tmpdir}/nbchat-stand-ins/outside}") String outsideDir,
                      @Value("${stand-ins.outside.base-url:http://127.0.0.1:${server.port}}") String baseUrl) throws IOException {
        this.jdbc = jdbc;
        this.redisHelper = redisHelper;
        this.redisZsetHelper = redisZsetHelper;
        this.redis = redis;
        this.dir = Paths.get(outsideDir, "tdh").toAbsolutePath().normalize();
        this.baseUrl = StringUtils.removeEnd(baseUrl, "/");
        Files.createDirectories(this.dir);
    }

    /** RedisConstants.processKey of the train API. */
    private static String processKey(String taskId) {
        return "nbchat-tdh:task_process:" + taskId;
    }

    // ---------------------------------------------------------------- submit

    /** A creation {creationId, creationName, tenantCode, userId, courseId, sectionId, config, parts[]} is queued for rendering. */
    @PostMapping("/task/submit")
    public Rsp<Object> submit(@RequestBody String text) {
        JSONObject creation = JSON.parseObject(text);
        JSONArray parts = creation == null ? null : creation.getJSONArray("parts");
        if (creation == null || StringUtils.isAnyBlank(creation.getString("tenantCode"), creation.getString("userId"))) {
            return BaseRspUtils.createErrorRsp("提交失败：租户和用户不能为空");
        }
        if (parts == null || parts.isEmpty()) {
            return BaseRspUtils.createErrorRsp("提交失败：视频片段不能为空");
        }
        String taskId = IdWorker.nextAutoIdStr();
        String tdhType = StringUtils.defaultIfBlank(findString(creation, "tdhType"), hasAvatar(parts) ? "2.5d_mtk" : "none");
        String idleQueue = "1".equals(creation.getString("idleQueue")) ? "1" : "0";
        String userType = creation.getString("userType");
        int videoSeconds = 0;
        for (int i = 0; i < parts.size(); i++) {
            videoSeconds += partSeconds(parts.getJSONObject(i));
        }
        Date now = new Date();
        // estimated_make_duration counts render ticks after the task is taken: parts + 100/25 + 2.
        // For 3 parts that gives 9. Those are three ticks for parts, then five for concatenation,
        // with progress going from none to 0, 25, 50, 75 and 100. The last tick finishes the task.
        jdbc.update("insert into tdh_creation_task (task_id, creation_id, creation_name, creation_content, user_id, tenant_code, course_id,"
                        + " section_id, tdh_type, user_type, idle_queue, creation_source, creation_type, square, queue_time, create_time, start_time, task_state,"
                        + " part_count_total, part_count_done, estimated_video_duration, estimated_make_duration, is_valid, is_share)"
                        + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '3', ?, 0, ?, ?, '1', '0')",
                taskId, creation.getString("creationId"), creation.getString("creationName"), creation.toJSONString(),
                creation.getString("userId"), creation.getString("tenantCode"), creation.getString("courseId"), creation.getString("sectionId"),
                tdhType, userType, idleQueue, creation.getString("creationSource"), creation.getString("creationType"), creation.getString("square"),
                now, now, now, parts.size(), videoSeconds, parts.size() + (int) (100 / CONCAT_STEP) + 2);
        String queue = ("1".equals(idleQueue) ? "nbchat-tdh:idle:" : "nbchat-tdh:") + (NONE_TYPES.contains(tdhType) ? "task_queue_none" : "task_queue_mtk");
        redisHelper.hset(TASK_INFO + taskId, "user_id", creation.getString("userId"));
        redisHelper.hset(TASK_INFO + taskId, "tenant_code", creation.getString("tenantCode"));
        if (StringUtils.isNotBlank(userType)) {
            redisHelper.hset(TASK_INFO + taskId, "user_type", userType);
        }
        redisZsetHelper.zSetAdd(queue, taskId, now.getTime());
        log.info("数字人视频任务已排队: {} | {} | {} 片段", taskId, queue, parts.size());
        JSONObject data = new JSONObject(true);
        data.put("taskId", taskId);
        data.put("creationId", creation.getString("creationId"));
        data.put("taskState", "3");
        return BaseRspUtils.createSuccessRsp(data, "提交成功");
    }

    // ---------------------------------------------------------------- renderer

    /** One step of rendering a second: take a queued task, render one part, advance the concatenation, or finish. */
    @Scheduled(fixedDelay = 1000, initialDelay = 5000)
    public void render() {
        try {
            String taskId = redis.opsForValue().get(RENDERING);
            if (taskId == null) {
                take();
                return;
            }
            List<Map<String, Object>> rows = jdbc.queryForList(
                    "select part_count_total, part_count_done, is_valid, creation_content, tenant_code, user_id, creation_name from tdh_creation_task where task_id = ?", taskId);
            if (rows.isEmpty() || "0".equals(String.valueOf(rows.get(0).get("is_valid")))) {
                release(taskId);
                return;
            }
            Map<String, Object> row = rows.get(0);
            int total = ((Number) row.get("part_count_total")).intValue();
            int done = row.get("part_count_done") == null ? 0 : ((Number) row.get("part_count_done")).intValue();
            if (done < total) {
                jdbc.update("update tdh_creation_task set part_count_done = ? where task_id = ?", done + 1, taskId);
                return;
            }
            Object progress = redisHelper.get(processKey(taskId));
            double concat = progress instanceof Number ? ((Number) progress).doubleValue() : -CONCAT_STEP;
            if (concat < 100) {
                redisHelper.set(processKey(taskId), Math.min(100.0, concat + CONCAT_STEP), TimeUnit.DAYS.toSeconds(1));
                return;
            }
            finish(taskId, row);
        } catch (Exception e) {
            log.error("数字人视频渲染异常", e);
        }
    }

    private void take() {
        for (String queue : QUEUES) {
            Set<Object> head = redisZsetHelper.zSetRange(queue, 0L, 0L);
            if (head == null || head.isEmpty()) {
                continue;
            }
            Object member = head.iterator().next();
            redisHelper.getRedisTemplate().opsForZSet().remove(queue, member);
            String taskId = String.valueOf(member);
            int updated = jdbc.update("update tdh_creation_task set task_state = '0', start_time = ? where task_id = ? and is_valid = '1'", new Date(), taskId);
            if (updated == 1) {
                redis.opsForValue().set(RENDERING, taskId);
                log.info("数字人视频开始渲染: {}", taskId);
            } else {
                redisHelper.del(TASK_INFO + taskId);
            }
            return;
        }
    }

    private void finish(String taskId, Map<String, Object> row) throws IOException {
        JSONObject creation = JSON.parseObject(String.valueOf(row.get("creation_content")));
        JSONObject config = creation.getJSONObject("config");
        boolean vertical = config != null && "9:16".equals(config.getString("size"));
        int width = vertical ? 360 : 640;
        int height = vertical ? 640 : 360;
        JSONArray parts = creation.getJSONArray("parts");
        List<byte[]> slides = new ArrayList<>();
        List<Integer> seconds = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            JSONObject part = parts.getJSONObject(i);
            slides.add(slide(width, height, i + 1, parts.size(), String.valueOf(row.get("creation_name")), partText(part)));
            seconds.add(partSeconds(part));
        }
        int duration = seconds.stream().mapToInt(Integer::intValue).sum();
        Files.write(dir.resolve(taskId + ".avi"), avi(width, height, slides, seconds));
        Files.write(dir.resolve(taskId + ".jpg"), slides.get(0));
        String videoUrl = baseUrl + "/tdh/files/" + taskId + ".avi";
        Date now = new Date();
        jdbc.update("update tdh_creation_task set task_state = '1', end_time = ?, video_url = ?, play_url = ?, preview_url = ?, file_url = ?,"
                        + " video_duration = ?, part_count_done = part_count_total where task_id = ?",
                now, videoUrl, videoUrl, baseUrl + "/tdh/files/" + taskId + ".jpg", videoUrl, String.valueOf(duration), taskId);
        jdbc.update("insert into tdh_notice_task (tenant_code, user_id, task_id, event_type, creation_name, create_time, update_time)"
                        + " values (?, ?, ?, '1', ?, ?, ?)",
                row.get("tenant_code"), row.get("user_id"), taskId, row.get("creation_name"), now, now);
        redisHelper.del(processKey(taskId));
        release(taskId);
        log.info("数字人视频渲染完成: {} | {} 秒 | {}", taskId, duration, videoUrl);
    }

    private void release(String taskId) {
        redisHelper.del(TASK_INFO + taskId);
        redis.delete(RENDERING);
    }

    // ---------------------------------------------------------------- PDF pages

    /** {url} of a PDF -> rows [{page, text, url (the page as PNG), w, h}]. */
    @PostMapping("/tools/doc_extract")
    public RspList<Object> docExtract(@RequestBody String text) {
        JSONObject request = JSON.parseObject(text);
        String url = request == null ? null : request.getString("url");
        if (StringUtils.isBlank(url)) {
            return BaseRspUtils.createErrorRspList("文档地址不能为空");
        }
        byte[] pdf;
        try {
            pdf = AsrStandIn.download(url);
        } catch (IOException e) {
            return BaseRspUtils.createErrorRspList("文档下载失败: " + e.getMessage());
        }
        List<JSONObject> rows = new ArrayList<>();
        String id = IdWorker.nextAutoIdStr();
        try (PDDocument document = Loader.loadPDF(pdf)) {
            PDFRenderer renderer = new PDFRenderer(document);
            PDFTextStripper stripper = new PDFTextStripper();
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                stripper.setStartPage(i + 1);
                stripper.setEndPage(i + 1);
                BufferedImage image = renderer.renderImageWithDPI(i, 96);
                String name = id + "_p" + (i + 1) + ".png";
                ImageIO.write(image, "png", dir.resolve(name).toFile());
                JSONObject row = new JSONObject(true);
                row.put("page", String.valueOf(i + 1));
                row.put("text", stripper.getText(document).trim());
                row.put("url", baseUrl + "/tdh/files/" + name);
                row.put("w", String.valueOf(image.getWidth()));
                row.put("h", String.valueOf(image.getHeight()));
                rows.add(row);
            }
        } catch (IOException e) {
            return BaseRspUtils.createErrorRspList("文档解析失败: " + e.getMessage());
        }
        return BaseRspUtils.createSuccessRspList(rows, rows.size());
    }

    @GetMapping("/files/{name:.+}")
    public ResponseEntity<byte[]> file(@PathVariable String name) throws IOException {
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            return ResponseEntity.notFound().build();
        }
        MediaType type = name.endsWith(".avi") ? MediaType.parseMediaType("video/x-msvideo")
                : name.endsWith(".png") ? MediaType.IMAGE_PNG : MediaType.IMAGE_JPEG;
        return ResponseEntity.ok().contentType(type).body(Files.readAllBytes(file));
    }

    // ---------------------------------------------------------------- parts, slides, AVI

    private static boolean hasAvatar(JSONArray parts) {
        for (int i = 0; i < parts.size(); i++) {
            JSONArray videos = parts.getJSONObject(i).getJSONArray("videos");
            if (videos != null && !videos.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The first string under the given key anywhere in the JSON. */
    private static String findString(Object json, String key) {
        if (json instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) json).entrySet()) {
                if (key.equals(entry.getKey()) && entry.getValue() instanceof String && StringUtils.isNotBlank((String) entry.getValue())) {
                    return (String) entry.getValue();
                }
                String found = findString(entry.getValue(), key);
                if (found != null) {
                    return found;
                }
            }
        } else if (json instanceof JSONArray) {
            for (Object item : (JSONArray) json) {
                String found = findString(item, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The words of a part: every string under a key naming content or text. */
    private static String partText(Object json) {
        StringBuilder text = new StringBuilder();
        if (json instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) json).entrySet()) {
                String key = entry.getKey().toLowerCase();
                if (entry.getValue() instanceof String && (key.contains("content") || key.contains("text"))) {
                    text.append(entry.getValue()).append(' ');
                } else {
                    text.append(partText(entry.getValue()));
                }
            }
        } else if (json instanceof JSONArray) {
            for (Object item : (JSONArray) json) {
                text.append(partText(item));
            }
        }
        return text.toString();
    }

    /** 240 ms a character of the part's words, at least 3 s. */
    private static int partSeconds(JSONObject part) {
        String words = partText(part).replaceAll("<[^>]*>|\\s", "");
        return Math.max(3, (int) Math.ceil(words.length() * 0.24));
    }

    private static byte[] slide(int width, int height, int index, int count, String title, String words) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((index * 0.13f) % 1f, 0.35f, 0.55f)));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
        g.drawString(StringUtils.abbreviate(StringUtils.defaultString(title), 30) + "  " + index + "/" + count, 20, 40);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        String text = words.replaceAll("<[^>]*>", "").trim();
        int perLine = Math.max(10, (width - 40) / 16);
        int y = 80;
        for (int at = 0; at < text.length() && y < height - 20; at += perLine, y += 24) {
            g.drawString(text.substring(at, Math.min(text.length(), at + perLine)), 20, y);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** An MJPEG AVI at one frame a second: each slide repeated for its seconds. */
    private static byte[] avi(int width, int height, List<byte[]> slides, List<Integer> seconds) {
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < slides.size(); i++) {
            for (int s = 0; s < seconds.get(i); s++) {
                frames.add(slides.get(i));
            }
        }
        int maxFrame = slides.stream().mapToInt(b -> b.length).max().orElse(0);
        int moviSize = 4;
        for (byte[] frame : frames) {
            moviSize += 8 + frame.length + (frame.length % 2);
        }
        int hdrlSize = 4 + (8 + 56) + (8 + 4 + (8 + 56) + (8 + 40));
        int idxSize = 16 * frames.size();
        int riffSize = 4 + (8 + hdrlSize) + (8 + moviSize) + (8 + idxSize);
        ByteBuffer b = ByteBuffer.allocate(8 + riffSize).order(ByteOrder.LITTLE_ENDIAN);
        fourcc(b, "RIFF").putInt(riffSize);
        fourcc(b, "AVI ");
        fourcc(b, "LIST").putInt(hdrlSize);
        fourcc(b, "hdrl");
        fourcc(b, "avih").putInt(56).putInt(1_000_000).putInt(maxFrame).putInt(0).putInt(0x10).putInt(frames.size()).putInt(0)
                .putInt(1).putInt(maxFrame).putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST").putInt(4 + (8 + 56) + (8 + 40));
        fourcc(b, "strl");
        fourcc(b, "strh").putInt(56);
        fourcc(b, "vids");
        fourcc(b, "MJPG").putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(1).putInt(1).putInt(0)
                .putInt(frames.size()).putInt(maxFrame).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
        fourcc(b, "strf").putInt(40).putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
        fourcc(b, "MJPG").putInt(width * height * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST").putInt(moviSize);
        int moviStart = b.position();
        fourcc(b, "movi");
        List<int[]> index = new ArrayList<>();
        for (byte[] frame : frames) {
            index.add(new int[]{b.position() - moviStart, frame.length});
            fourcc(b, "00dc").putInt(frame.length).put(frame);
            if (frame.length % 2 == 1) {
                b.put((byte) 0);
            }
        }
        fourcc(b, "idx1").putInt(idxSize);
        for (int[] entry : index) {
            fourcc(b, "00dc").putInt(0x10).putInt(entry[0]).putInt(entry[1]);
        }
        return b.array();
    }

    private static ByteBuffer fourcc(ByteBuffer b, String code) {
        return b.put(code.getBytes(StandardCharsets.US_ASCII));
    }
}
