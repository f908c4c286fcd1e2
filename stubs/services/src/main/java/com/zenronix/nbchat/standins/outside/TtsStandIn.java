/*
 * Every vendor endpoint checks only that its required fields are present, then hands the text to
 * synthesize(). That method estimates a length for each sentence, writes a silent WAV under the
 * tts directory and returns the file name, duration and sentence timings. The async endpoints
 * store this result as JSON in Redis under a task key that expires after a day, and read it back
 * when queried. The sync endpoints answer with a URL to the file or with the file's bytes.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the speech-synthesis (TTS) vendors of the train service's NlsHelperApi
 * implementations: Aliyun NLS (CreateToken through the Aliyun SDK at {@code /tts/ali/meta}, the
 * long-text async REST API at {@code /tts/ali/rest/v1/tts/async}), CosyVoice ({@code /tts/cosyvoice/handle}),
 * Mobvoi ({@code /tts/mobvoi/api/tts/v1}), the self-hosted "modelscope" gateway
 * ({@code /tts/modelscope/v1/tts_gateway/generate}) and Volcengine openspeech ({@code /tts/volcengine/api/v1/...}).
 * No voice is synthesised: each request gets a valid 16-bit mono WAV of silence whose length follows
 * the text (and the speed asked for), with sentence timings; the text rides in the WAV's INFO/ICMT chunk,
 * so that the ASR stand-in hears it back. Audio is kept under {@code stand-ins.outside.dir}/tts and
 * served at {@code /tts/files/{name}}; tasks and tokens are kept in Redis.
 */
@RestController
@RequestMapping("/tts")
public class TtsStandIn {

    private static final String KEY = "nbchat-standins:tts:";
    private static final long TASK_SECONDS = TimeUnit.DAYS.toSeconds(1);
    /** Marks the text carried in a WAV's ICMT chunk. */
    static final String TEXT_MARK = "tts-text:";

    private final StringRedisTemplate redis;
    private final Path dir;

    public TtsStandIn(StringRedisTemplate redis,
                      @Value("${stand-ins.outside.dir:${java.io.tmpdir}/nbchat-stand-ins/outside}") String outsideDir) throws IOException {
        this.redis = redis;
        this.dir = Paths.get(outsideDir, "tts").toAbsolutePath().normalize();
        Files.createDirectories(this.dir);
    }

    // ---------------------------------------------------------------- Aliyun

    /** Aliyun POP RPC CreateToken (nls-meta): an NLS token valid for a day. */
    @PostMapping({"/ali/meta", "/ali/meta/"})
    public JSONObject aliCreateToken(@RequestParam Map<String, String> params) {
        JSONObject body = new JSONObject(true);
        body.put("RequestId", UUID.randomUUID().toString().toUpperCase());
        // Only the presence of AccessKeyId and Signature is checked, and the signature is never
        // verified. Aliyun's CreateToken rejects a request whose signature does not match.
        if (!"CreateToken".equals(params.get("Action")) || StringUtils.isAnyBlank(params.get("AccessKeyId"), params.get("Signature"))) {
            body.put("Code", "InvalidParameter");
            body.put("Message", "Action, AccessKeyId or Signature is missing or wrong");
            return body;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expire = System.currentTimeMillis() / 1000 + TimeUnit.DAYS.toSeconds(1);
        redis.opsForValue().set(KEY + "ali-token:" + token, params.get("AccessKeyId"), 1, TimeUnit.DAYS);
        JSONObject tokenJson = new JSONObject(true);
        tokenJson.put("UserId", params.get("AccessKeyId"));
        tokenJson.put("Id", token);
        tokenJson.put("ExpireTime", expire);
        body.put("NlsRequestId", UUID.randomUUID().toString().replace("-", ""));
        body.put("Token", tokenJson);
        return body;
    }

    /** Aliyun long-text TTS: submit. */
    @PostMapping("/ali/rest/v1/tts/async")
    public JSONObject aliSubmit(@RequestBody String text) throws IOException {
        JSONObject request = JSON.parseObject(text);
        String requestId = UUID.randomUUID().toString().replace("-", "");
        JSONObject header = request.getJSONObject("header");
        JSONObject payload = request.getJSONObject("payload");
        JSONObject tts = payload == null ? null : payload.getJSONObject("tts_request");
        if (header == null || StringUtils.isBlank(header.getString("appkey"))) {
            return aliAnswer(40000000, "Appkey is missing", requestId, null);
        }
        String token = header.getString("token");
        if (StringUtils.isBlank(token) || !Boolean.TRUE.equals(redis.hasKey(KEY + "ali-token:" + token))) {
            return aliAnswer(40000001, "The token '" + token + "' is invalid!", requestId, null);
        }
        if (tts == null || StringUtils.isBlank(tts.getString("text"))) {
            return aliAnswer(40000002, "Text is missing", requestId, null);
        }
        Integer rate = tts.getInteger("speech_rate");
        double speed = rate == null ? 1.0 : rate < 0 ? 1.0 + Math.max(rate, -500) / 1000.0 : 1.0 + Math.min(rate, 500) / 500.0;
        int sampleRate = tts.getInteger("sample_rate") == null ? 16000 : tts.getInteger("sample_rate");
        // tts_request.format is not read, so the file is always a WAV. Aliyun produces the audio
        // format that the request names.
        JSONObject audio = synthesize(tts.getString("text"), sampleRate, speed);
        String taskId = UUID.randomUUID().toString().replace("-", "");
        redis.opsForValue().set(KEY + "task:" + taskId, audio.toJSONString(), TASK_SECONDS, TimeUnit.SECONDS);
        JSONObject data = new JSONObject(true);
        data.put("task_id", taskId);
        return aliAnswer(20000000, "SUCCESS", requestId, data);
    }

    /** Aliyun long-text TTS: result of a task. */
    @GetMapping("/ali/rest/v1/tts/async")
    public JSONObject aliResult(@RequestParam(required = false) String appkey, @RequestParam(name = "task_id", required = false) String taskId,
                                @RequestParam(required = false) String token, @RequestParam(name = "request_id", required = false) String requestId) {
        if (StringUtils.isBlank(token) || !Boolean.TRUE.equals(redis.hasKey(KEY + "ali-token:" + token))) {
            return aliAnswer(40000001, "The token '" + token + "' is invalid!", requestId, null);
        }
        // Synthesis already ran at submit, so any stored task is reported finished with its audio
        // address. The Aliyun service can instead answer that a task is still running, with no
        // address yet.
        JSONObject audio = task(taskId);
        if (audio == null || StringUtils.isBlank(appkey)) {
            return aliAnswer(40000000, "Task '" + taskId + "' not found", requestId, null);
        }
        JSONObject data = new JSONObject(true);
        data.put("task_id", taskId);
        data.put("audio_address", fileUrl(audio.getString("file")));
        data.put("notify_custom", "");
        data.put("sentences", audio.getJSONArray("sentences"));
        return aliAnswer(20000000, "SUCCESS", requestId, data);
    }

    private static JSONObject aliAnswer(int errorCode, String message, String requestId, JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("status", errorCode == 20000000 ? 200 : 400);
        body.put("error_code", errorCode);
        body.put("error_message", message);
        body.put("request_id", requestId);
        body.put("data", data);
        return body;
    }

    // ---------------------------------------------------------------- CosyVoice

    @PostMapping("/cosyvoice/handle")
    public JSONObject cosyVoice(@RequestBody String text) throws IOException {
        JSONObject request = JSON.parseObject(text);
        JSONObject body = new JSONObject(true);
        JSONObject infer = request.getJSONObject("infer_params_user");
        if (StringUtils.isBlank(request.getString("content"))) {
            body.put("code", 400);
            body.put("msg", "content不能为空");
            return body;
        }
        if (infer == null || StringUtils.isBlank(infer.getString("voice_id"))) {
            body.put("code", 1001);
            body.put("msg", "voice_id不能为空");
            return body;
        }
        double speed = request.getDouble("change_speed") == null ? 1.0 : request.getDouble("change_speed");
        JSONObject audio = synthesize(request.getString("content"), 16000, speed);
        JSONObject save = new JSONObject(true);
        save.put("url", fileUrl(audio.getString("file")));
        JSONObject data = new JSONObject(true);
        data.put("duration", audio.getIntValue("duration"));
        data.put("save", save);
        data.put("sentences", audio.getJSONArray("sentences"));
        body.put("code", 0);
        body.put("msg", "success");
        body.put("data", data);
        return body;
    }

    // ---------------------------------------------------------------- Mobvoi

    /** Mobvoi TTS: the audio itself, with the subtitle file's address in header srt_address. */
    @PostMapping("/mobvoi/api/tts/v1")
    public ResponseEntity<Object> mobvoi(@RequestBody String text) throws IOException {
        JSONObject request = JSON.parseObject(text);
        String fault = null;
        // The signature and timestamp are only checked for being present. Mobvoi verifies the
        // signature against the appkey's secret.
        if (StringUtils.isAnyBlank(request.getString("appkey"), request.getString("signature"), request.getString("timestamp"))) {
            fault = "appkey, signature and timestamp are required";
        } else if (StringUtils.isBlank(request.getString("speaker"))) {
            fault = "speaker is required";
        } else if (StringUtils.isBlank(request.getString("text"))) {
            fault = "text is required";
        }
        if (fault != null) {
            JSONObject body = new JSONObject(true);
            body.put("code", 400);
            body.put("message", fault);
            return ResponseEntity.ok().contentType(MediaType.APPLICATION_JSON).body(body);
        }
        double speed = request.getDouble("speed") == null ? 1.0 : request.getDouble("speed");
        JSONObject audio = synthesize(request.getString("text"), 16000, speed);
        String srtName = StringUtils.removeEnd(audio.getString("file"), ".wav") + ".srt";
        StringBuilder srt = new StringBuilder();
        JSONArray sentences = audio.getJSONArray("sentences");
        for (int i = 0; i < sentences.size(); i++) {
            JSONObject s = sentences.getJSONObject(i);
            srt.append(i + 1).append('\n').append(srtTime(s.getIntValue("begin_time"))).append(" --> ")
                    .append(srtTime(s.getIntValue("end_time"))).append('\n').append(s.getString("text")).append("\n\n");
        }
        Files.write(dir.resolve(srtName), srt.toString().getBytes(StandardCharsets.UTF_8));
        return ResponseEntity.ok().contentType(MediaType.parseMediaType("audio/wav"))
                .header("srt_address", fileUrl(srtName))
                .body(Files.readAllBytes(dir.resolve(audio.getString("file"))));
    }

    private static String srtTime(int ms) {
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    // ---------------------------------------------------------------- self-hosted "modelscope" gateway

    @PostMapping("/modelscope/v1/tts_gateway/generate")
    public JSONObject modelscope(@RequestBody String text) throws IOException {
        JSONObject request = JSON.parseObject(text);
        JSONObject body = new JSONObject(true);
        if (StringUtils.isBlank(request.getString("content")) || StringUtils.isBlank(request.getString("tts_name"))) {
            body.put("code", 400);
            body.put("msg", "tts_name和content不能为空");
            return body;
        }
        JSONObject audio = synthesize(request.getString("content"), 16000, 1.0);
        JSONObject data = new JSONObject(true);
        data.put("url", fileUrl(audio.getString("file")));
        if (!"false".equals(request.getString("if_sentences"))) {
            data.put("sentences", audio.getJSONArray("sentences"));
        }
        body.put("code", 0);
        body.put("msg", "success");
        body.put("data", data);
        return body;
    }

    // ---------------------------------------------------------------- Volcengine openspeech

    /** Volcengine long-text async TTS: submit. */
    @PostMapping("/volcengine/api/v1/tts_async/submit")
    public JSONObject volcSubmit(@RequestHeader(name = "Authorization", required = false) String authorization,
                                 @RequestBody String text) throws IOException {
        JSONObject request = JSON.parseObject(text);
        String reqid = request.getString("reqid");
        String fault = volcAuthFault(authorization);
        if (fault == null && StringUtils.isAnyBlank(reqid, request.getString("appid"))) {
            fault = "reqid and appid are required";
        } else if (fault == null && StringUtils.isBlank(request.getString("voice_type"))) {
            fault = "voice_type is required";
        } else if (fault == null && StringUtils.isBlank(request.getString("text"))) {
            fault = "text is required";
        }
        JSONObject body = new JSONObject(true);
        body.put("reqid", reqid);
        if (fault != null) {
            body.put("code", 40000);
            body.put("message", fault);
            return body;
        }
        double speed = request.getDouble("speed") == null ? 1.0 : request.getDouble("speed");
        JSONObject audio = synthesize(request.getString("text"), 16000, speed);
        audio.put("appid", request.getString("appid"));
        audio.put("reqid", reqid);
        audio.put("text_length", request.getString("text").length());
        String taskId = UUID.randomUUID().toString();
        redis.opsForValue().set(KEY + "task:" + taskId, audio.toJSONString(), TASK_SECONDS, TimeUnit.SECONDS);
        body.put("task_id", taskId);
        body.put("task_status", 0);
        body.put("text_length", audio.getIntValue("text_length"));
        return body;
    }

    /** Volcengine long-text async TTS: result of a task (done as soon as it was taken). */
    @GetMapping("/volcengine/api/v1/tts_async/query")
    public JSONObject volcQuery(@RequestHeader(name = "Authorization", required = false) String authorization,
                                @RequestParam(required = false) String appid, @RequestParam(name = "task_id", required = false) String taskId) {
        JSONObject body = new JSONObject(true);
        String fault = volcAuthFault(authorization);
        JSONObject audio = fault == null ? task(taskId) : null;
        if (fault == null && (audio == null || !StringUtils.equals(appid, audio.getString("appid")))) {
            fault = "task not found: " + taskId;
        }
        if (fault != null) {
            body.put("code", 40000);
            body.put("message", fault);
            return body;
        }
        JSONArray sentences = new JSONArray();
        JSONArray timed = audio.getJSONArray("sentences");
        for (int i = 0; i < timed.size(); i++) {
            JSONObject s = timed.getJSONObject(i);
            JSONObject sentence = new JSONObject(true);
            sentence.put("text", s.getString("text"));
            sentence.put("origin_text", s.getString("text"));
            sentence.put("paragraph_no", 1);
            sentence.put("begin_time", s.getIntValue("begin_time"));
            sentence.put("end_time", s.getIntValue("end_time"));
            sentences.add(sentence);
        }
        String url = fileUrl(audio.getString("file"));
        body.put("reqid", audio.getString("reqid"));
        body.put("task_id", taskId);
        body.put("task_status", 1);
        body.put("text_length", audio.getIntValue("text_length"));
        body.put("audio_url", url);
        // the train code reads the address under this name
        body.put("audio_address", url);
        body.put("url_expire_time", System.currentTimeMillis() / 1000 + TASK_SECONDS);
        body.put("sentences", sentences);
        return body;
    }

    /** Volcengine one-shot TTS (also the large-model voices): the audio inline, Base64. */
    @PostMapping("/volcengine/api/v1/tts")
    public JSONObject volcSync(@RequestHeader(name = "Authorization", required = false) String authorization,
                               @RequestBody String text) throws IOException {
        JSONObject request = JSON.parseObject(text);
        JSONObject app = request.getJSONObject("app");
        JSONObject audioParams = request.getJSONObject("audio");
        JSONObject req = request.getJSONObject("request");
        JSONObject body = new JSONObject(true);
        body.put("reqid", req == null ? null : req.getString("reqid"));
        String fault = volcAuthFault(authorization);
        if (fault == null && (app == null || StringUtils.isBlank(app.getString("appid")))) {
            fault = "app.appid is required";
        } else if (fault == null && (audioParams == null || StringUtils.isBlank(audioParams.getString("voice_type")))) {
            fault = "audio.voice_type is required";
        } else if (fault == null && (req == null || StringUtils.isBlank(req.getString("text")))) {
            fault = "request.text is required";
        }
        if (fault != null) {
            body.put("code", 3001);
            body.put("message", fault);
            return body;
        }
        double speed = audioParams.getDouble("speed_ratio") == null ? 1.0 : audioParams.getDouble("speed_ratio");
        int sampleRate = audioParams.getInteger("rate") == null ? 16000 : audioParams.getInteger("rate");
        JSONObject audio = synthesize(req.getString("text"), sampleRate, speed);
        JSONObject addition = new JSONObject(true);
        addition.put("duration", String.valueOf(audio.getIntValue("duration")));
        body.put("code", 3000);
        body.put("operation", StringUtils.defaultString(req.getString("operation"), "query"));
        body.put("message", "Success");
        body.put("sequence", -1);
        // The requested audio.encoding is ignored, and data always holds WAV bytes. Volcengine
        // encodes the audio to the format asked for, such as mp3.
        body.put("data", Base64.getEncoder().encodeToString(Files.readAllBytes(dir.resolve(audio.getString("file")))));
        body.put("addition", addition);
        return body;
    }

    private static String volcAuthFault(String authorization) {
        // Any non-blank value passes, with or without the 'Bearer;' prefix, because removeStart
        // leaves a value without the prefix as it is. The token itself is not checked, whereas
        // Volcengine openspeech rejects an unknown token.
        return authorization == null || StringUtils.isBlank(StringUtils.removeStart(authorization, "Bearer;"))
                ? "authorization failed: header 'Authorization: Bearer; <token>' is required" : null;
    }

    // ---------------------------------------------------------------- files

    @GetMapping("/files/{name:.+}")
    public ResponseEntity<byte[]> file(@PathVariable String name) throws IOException {
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            return ResponseEntity.notFound().build();
        }
        MediaType type = name.endsWith(".srt") ? new MediaType("text", "plain", StandardCharsets.UTF_8) : MediaType.parseMediaType("audio/wav");
        return ResponseEntity.ok().contentType(type).body(Files.readAllBytes(file));
    }

    private JSONObject task(String taskId) {
        String stored = StringUtils.isBlank(taskId) ? null : redis.opsForValue().get(KEY + "task:" + taskId);
        return stored == null ? null : JSON.parseObject(stored);
    }

    private static String fileUrl(String name) {
        return ServletUriComponentsBuilder.fromCurrentContextPath().path("/tts/files/").path(name).toUriString();
    }

    /**
     * Writes the WAV of a text and answers {file, duration (ms), sentences [{text, begin_time, end_time}]}.
     * A CJK character takes 240 ms, a Latin word 300 ms, a digit 220 ms, a sentence end 400 ms and a
     * comma 200 ms, divided by the speed.
     */
    private JSONObject synthesize(String text, int sampleRate, double speed) throws IOException {
        String plain = text.replaceAll("<[^>]*>", "").trim();
        double pace = speed > 0.05 ? speed : 1.0;
        JSONArray sentences = new JSONArray();
        StringBuilder sentence = new StringBuilder();
        double sentenceMs = 0;
        double total = 0;
        boolean inWord = false;
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            sentence.append(c);
            boolean end = "。！？!?；;\n".indexOf(c) >= 0 || (c == '.' && (i + 1 == plain.length() || Character.isWhitespace(plain.charAt(i + 1))));
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN || Character.UnicodeScript.of(c) == Character.UnicodeScript.HIRAGANA
                    || Character.UnicodeScript.of(c) == Character.UnicodeScript.KATAKANA || Character.UnicodeScript.of(c) == Character.UnicodeScript.HANGUL) {
                sentenceMs += 240;
                inWord = false;
            } else if (Character.isDigit(c)) {
                sentenceMs += 220;
                inWord = false;
            } else if (Character.isLetter(c)) {
                if (!inWord) {
                    sentenceMs += 300;
                }
                inWord = true;
            } else {
                inWord = false;
                if (end) {
                    sentenceMs += 400;
                } else if ("，、,:：".indexOf(c) >= 0) {
                    sentenceMs += 200;
                }
            }
            if (end || i + 1 == plain.length()) {
                String said = sentence.toString().trim();
                if (!said.isEmpty()) {
                    int begin = (int) Math.round(total);
                    total += Math.max(sentenceMs, 300) / pace;
                    JSONObject timed = new JSONObject(true);
                    timed.put("text", said);
                    timed.put("begin_time", begin);
                    timed.put("end_time", (int) Math.round(total));
                    sentences.add(timed);
                }
                sentence.setLength(0);
                sentenceMs = 0;
            }
        }
        int duration = (int) Math.round(Math.max(total, 300));
        String name = UUID.randomUUID().toString().replace("-", "") + ".wav";
        Files.write(dir.resolve(name), wav(sampleRate > 0 ? sampleRate : 16000, duration, plain));
        JSONObject audio = new JSONObject(true);
        audio.put("file", name);
        audio.put("duration", duration);
        audio.put("sentences", sentences);
        return audio;
    }

    /** 16-bit mono PCM silence of the given length, then a LIST/INFO chunk whose ICMT holds the text. */
    private static byte[] wav(int sampleRate, int durationMs, String text) {
        int dataSize = (int) ((long) sampleRate * durationMs / 1000) * 2;
        byte[] comment = (TEXT_MARK + text).getBytes(StandardCharsets.UTF_8);
        int icmtSize = comment.length + 1;
        int icmtPadded = icmtSize + (icmtSize % 2);
        int listSize = 4 + 8 + icmtPadded;
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize + 8 + listSize)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        ByteBuffer list = ByteBuffer.allocate(8 + listSize).order(ByteOrder.LITTLE_ENDIAN);
        list.put("LIST".getBytes(StandardCharsets.US_ASCII)).putInt(listSize).put("INFO".getBytes(StandardCharsets.US_ASCII))
                .put("ICMT".getBytes(StandardCharsets.US_ASCII)).putInt(icmtSize).put(comment);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize + list.capacity());
        out.write(head.array(), 0, 44);
        out.write(new byte[dataSize], 0, dataSize);
        out.write(list.array(), 0, list.capacity());
        return out.toByteArray();
    }
}
