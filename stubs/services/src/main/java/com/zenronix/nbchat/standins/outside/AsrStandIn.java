package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the speech-recognition (ASR) vendors of the train service's NlsHelperApi
 * implementations: Aliyun NLS file transcription (SubmitTask / GetTaskResult through the Aliyun SDK at
 * {@code /asr/ali/filetrans}), Volcengine ({@code /asr/volcengine/nls/asr}, audio_in a URL) and the
 * self-hosted "modelscope" ASR ({@code /asr/modelscope/asr/offline/doAsr}, the audio uploaded).
 * No speech is recognised: the audio is fetched and its transcript computed from it. A WAV made by the
 * TTS stand-in gives back the text it was made from (kept in its INFO/ICMT chunk), its sentences timed
 * in proportion to their length; * any other audio gives one sentence naming the file and its length (from the WAV header, else
 * estimated from the size at 16 kB/s).
 */
@RestController
@RequestMapping("/asr")
public class AsrStandIn {

    private static final String KEY = "nbchat-standins:asr:task:";

    private final StringRedisTemplate redis;

    public AsrStandIn(StringRedisTemplate redis) {
        this.redis = redis;
    }

    // ---------------------------------------------------------------- Aliyun file transcription

    /** Aliyun POP RPC: Action SubmitTask (POST, body {"Task": json}) or GetTaskResult (GET, TaskId). */
    @RequestMapping(value = {"/ali/filetrans", "/ali/filetrans/"}, method = {RequestMethod.GET, RequestMethod.POST})
    public JSONObject aliFiletrans(@RequestParam Map<String, String> params, @RequestBody(required = false) String text) {
        String requestId = UUID.randomUUID().toString().toUpperCase();
        // AccessKeyId and Signature are checked only for being present. Aliyun's POP API verifies
        // the signature against the key's secret and rejects a mismatch.
        if (!"2018-08-17".equals(params.get("Version")) || StringUtils.isAnyBlank(params.get("AccessKeyId"), params.get("Signature"))) {
            return aliAnswer(requestId, null, "INVALID_PARAMETER", 40000000);
        }
        if ("SubmitTask".equals(params.get("Action"))) {
            JSONObject body = StringUtils.isBlank(text) ? new JSONObject() : JSON.parseObject(text);
            String taskText = body.getString("Task") != null ? body.getString("Task") : params.get("Task");
            JSONObject task = StringUtils.isBlank(taskText) ? null : JSON.parseObject(taskText);
            if (task == null || StringUtils.isBlank(task.getString("appkey"))) {
                return aliAnswer(requestId, null, "APPKEY_NOT_EXIST", 41050001);
            }
            if (StringUtils.isBlank(task.getString("file_link"))) {
                return aliAnswer(requestId, null, "FILE_LINK_NOT_EXIST", 41050002);
            }
            String taskId = UUID.randomUUID().toString().replace("-", "");
            task.put("RequestTime", System.currentTimeMillis());
            redis.opsForValue().set(KEY + taskId, task.toJSONString(), 1, TimeUnit.DAYS);
            return aliAnswer(requestId, taskId, "SUCCESS", 21050000);
        }
        if ("GetTaskResult".equals(params.get("Action"))) {
            String taskId = params.get("TaskId");
            String stored = StringUtils.isBlank(taskId) ? null : redis.opsForValue().get(KEY + taskId);
            if (stored == null) {
                return aliAnswer(requestId, taskId, "TASK_NOT_EXIST", 41050003);
            }
            JSONObject task = JSON.parseObject(stored);
            JSONObject transcript;
            try {
                // The audio is fetched and transcribed again on each GetTaskResult call, and the
                // first call already answers SUCCESS. Aliyun reports a task as queued or running
                // until recognition has finished.
                transcript = transcribe(download(task.getString("file_link")), task.getString("file_link"));
            } catch (IOException e) {
                return aliAnswer(requestId, taskId, "FILE_DOWNLOAD_FAILED", 41050004);
            }
            JSONObject answer = aliAnswer(requestId, taskId, "SUCCESS", 21050000);
            answer.put("BizDuration", transcript.getIntValue("duration"));
            answer.put("RequestTime", task.getLong("RequestTime"));
            answer.put("SolveTime", System.currentTimeMillis());
            JSONObject result = new JSONObject(true);
            result.put("Sentences", transcript.getJSONArray("sentences"));
            answer.put("Result", result);
            return answer;
        }
        return aliAnswer(requestId, null, "INVALID_ACTION", 40000000);
    }

    private static JSONObject aliAnswer(String requestId, String taskId, String statusText, int statusCode) {
        JSONObject body = new JSONObject(true);
        body.put("TaskId", taskId);
        body.put("RequestId", requestId);
        body.put("StatusText", statusText);
        body.put("StatusCode", statusCode);
        return body;
    }

    // ---------------------------------------------------------------- Volcengine

    @PostMapping("/volcengine/nls/asr")
    public JSONObject volcengine(@RequestBody String text) {
        JSONObject request = JSON.parseObject(text);
        String audioIn = request == null ? null : request.getString("audio_in");
        if (StringUtils.isBlank(audioIn)) {
            return answer(400, "audio_in不能为空", null);
        }
        try {
            return answer(0, "success", transcribe(download(audioIn), audioIn));
        } catch (IOException e) {
            return answer(500, "音频下载失败: " + e.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- self-hosted "modelscope"

    @PostMapping("/modelscope/asr/offline/doAsr")
    public JSONObject modelscope(@RequestPart(name = "files", required = false) MultipartFile file,
                                 @RequestParam(required = false) String sign) throws IOException {
        if (StringUtils.isBlank(sign)) {
            return answer(401, "sign不能为空", null);
        }
        if (file == null || file.isEmpty()) {
            return answer(400, "files不能为空", null);
        }
        return answer(0, "success", transcribe(file.getBytes(), file.getOriginalFilename()));
    }

    private static JSONObject answer(int code, String msg, JSONObject transcript) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("msg", msg);
        if (transcript != null) {
            JSONObject data = new JSONObject(true);
            data.put("text", transcript.getString("text"));
            data.put("sentences", transcript.getJSONArray("sentences"));
            body.put("data", data);
        }
        return body;
    }

    // ---------------------------------------------------------------- the transcript

    /** The bytes at a URL (the digital-human stand-in fetches its PDFs with it too). */
    static byte[] download(String link) throws IOException {
        URLConnection connection = new URL(link).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(60000);
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** {text, duration (ms), sentences [{BeginTime, EndTime, Text, ChannelId, SilenceDuration, SpeechRate, EmotionValue}]}. */
    private static JSONObject transcribe(byte[] audio, String name) {
        Integer durationMs = null;
        String made = null;
        if (audio.length >= 12 && "RIFF".equals(new String(audio, 0, 4, StandardCharsets.US_ASCII))
                && "WAVE".equals(new String(audio, 8, 4, StandardCharsets.US_ASCII))) {
            ByteBuffer buffer = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = 0;
            int pos = 12;
            while (pos + 8 <= audio.length) {
                String id = new String(audio, pos, 4, StandardCharsets.US_ASCII);
                int size = buffer.getInt(pos + 4);
                if (size < 0) {
                    break;
                }
                int body = pos + 8;
                if ("fmt ".equals(id) && body + 12 <= audio.length) {
                    byteRate = buffer.getInt(body + 8);
                } else if ("data".equals(id) && byteRate > 0) {
                    durationMs = (int) ((long) Math.min(size, audio.length - body) * 1000 / byteRate);
                } else if ("ICMT".equals(id) && body + size <= audio.length) {
                    String comment = new String(audio, body, size, StandardCharsets.UTF_8).replace("\0", "");
                    if (comment.startsWith(TtsStandIn.TEXT_MARK)) {
                        made = comment.substring(TtsStandIn.TEXT_MARK.length());
                    }
                }
                // LIST chunks hold sub-chunks after their 4-byte type
                pos = "LIST".equals(id) ? body + 4 : body + size + (size % 2);
            }
        }
        if (durationMs == null) {
            durationMs = (int) (audio.length * 1000L / 16000);
        }
        JSONArray sentences = new JSONArray();
        String text;
        if (made != null && !made.isEmpty()) {
            text = made;
            String[] parts = made.split("(?<=[。！？!?；;\\n])|(?<=\\.)(?=\\s)");
            int total = 0;
            for (String part : parts) {
                total += part.trim().length();
            }
            int at = 0;
            for (String part : parts) {
                String said = part.trim();
                if (!said.isEmpty()) {
                    int begin = (int) ((long) durationMs * at / Math.max(total, 1));
                    at += said.length();
                    sentences.add(sentence(begin, (int) ((long) durationMs * at / Math.max(total, 1)), said));
                }
            }
        } else {
            String fileName = name == null ? "" : URLDecoder.decode(StringUtils.substringAfterLast("/" + StringUtils.substringBefore(name, "?"), "/"), StandardCharsets.UTF_8);
            text = String.format("录音文件%s，时长%.1f秒。", fileName, durationMs / 1000.0);
            sentences.add(sentence(0, durationMs, text));
        }
        JSONObject transcript = new JSONObject(true);
        transcript.put("text", text);
        transcript.put("duration", durationMs);
        transcript.put("sentences", sentences);
        return transcript;
    }

    private static JSONObject sentence(int begin, int end, String text) {
        JSONObject sentence = new JSONObject(true);
        sentence.put("BeginTime", begin);
        sentence.put("EndTime", end);
        sentence.put("Text", text);
        sentence.put("ChannelId", 0);
        // SilenceDuration and EmotionValue are fixed values here, whereas Aliyun measures them
        // from the speech of each sentence.
        sentence.put("SilenceDuration", 0);
        sentence.put("SpeechRate", end > begin ? (int) (text.length() * 60000L / (end - begin)) : 0);
        sentence.put("EmotionValue", 5.0);
        return sentence;
    }
}
