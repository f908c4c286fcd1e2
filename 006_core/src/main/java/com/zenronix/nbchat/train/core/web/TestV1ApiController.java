/*
 * Serves two streaming test endpoints under /v1 that replay a fixed reply text in five-character
 * chunks. Each chunk is wrapped as a chat-completion JSON object by buildContext.
 * /chat/completions writes Server-Sent Events lines directly to the servlet response and ends with
 * a done marker. /chat/completions1 sends the same chunks through a per-request SseEmitter,
 * pausing one second before each. Both ignore the request body and produce every chunk inside the
 * handler call.
 */
package com.zenronix.nbchat.train.core.web;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.robot.api.bo.RobotMessageRequest;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

@RestController
@RequestMapping(value = "/v1")
public class TestV1ApiController {

    private final static Logger log = LoggerFactory.getLogger(TestV1ApiController.class);

    /**
     * One emitter, created when the class loads. Requests to /chat/completions1 each use their own.
     */
    private static final SseEmitter emitter = new SseEmitter();

    @PostMapping(value = "/chat/completions")
    public void chatProcessEvent1(@RequestBody RobotMessageRequest request, HttpServletResponse res) throws Exception {
        res.setContentType("text/event-stream;charset=UTF-8");
        String result = "我是百度公司开发的人工智能语言模型，我的中文名是文心一言，英文名是ERNIE Bot，可以协助您完成范围广泛的任务并提供有关各种主题的信息，比如回答问题，提供定义和解释及建议。如果您有任何问题，请随时向我提问。";
        int start = 0;
        int step = 5;
        String content = "";
        boolean finish = false;
        // Chunks advance five characters at a time until start plus five reaches the length. For a
        // 12-character text the loop yields [0,5), then [5,10), then, since 10+5 >= 12, the tail
        // [10,12) flagged "stop", which also ends the loop. A 10-character text ends on [5,10) as
        // the stop chunk, so no empty chunk is sent.
        do {
            JSONObject context = null;
            if (start + step >= result.length()) {
                content = result.substring(start, result.length());
                step = result.length();
                context = buildContext("stop", content);
                finish = true;
            } else {
                content = result.substring(start, start + step);
                start += 5;
                context = buildContext("", content);
            }
            log.info("推送数据:{}", context);
            try {
                // Each event is framed as "data: " plus the JSON and a blank line. It is flushed
                // at once so the client sees it immediately. A write failure is logged and the
                // loop goes on with the next chunk.
                res.getWriter().write("data: " + context.toJSONString() + "\n\n");
                res.getWriter().flush();
            } catch (Exception e) {
                log.error("推送数据-异常:{}", context, e);
            }
        } while (!finish);
        // A final event after the stop chunk tells the client the stream is over.
        res.getWriter().write("data: [done]\n\n");
        res.getWriter().flush();
    }

    @PostMapping(value = "/chat/completions1")
    public SseEmitter chatProcessEvent(@RequestBody RobotMessageRequest request) {
        // A new emitter per request, with the default timeout, so concurrent calls never share one
        // stream.
        SseEmitter emitter = new SseEmitter();
        String result = "我是百度公司开发的人工智能语言模型，我的中文名是文心一言，英文名是ERNIE Bot，可以协助您完成范围广泛的任务并提供有关各种主题的信息，比如回答问题，提供定义和解释及建议。如果您有任何问题，请随时向我提问。";
        int start = 0;
        int step = 5;
        String content = "";
        boolean finish = false;
        do {
            JSONObject context = null;
            if (start + step >= result.length()) {
                content = result.substring(start, result.length());
                step = result.length();
                context = buildContext("stop", content);
                finish = true;
            } else {
                content = result.substring(start, start + step);
                start += 5;
                context = buildContext("", content);
            }
            log.info("推送数据:{}", context);
            try {
                // The sleep runs before each send, blocking the request thread about one second
                // per chunk before the emitter is returned. A 12-character text gives three chunks
                // and about three seconds.
                TimeUnit.MILLISECONDS.sleep(1000);
                emitter.send(context);
            } catch (Exception e) {
                log.error("推送数据-异常:{}", context, e);
            }
        } while (!finish);
        log.info("推送数据:结束");
        // Completing before returning lets Spring write the buffered events and then close the
        // stream once the emitter is handed back.
        emitter.complete();
        return emitter;
    }

    /**
     * Builds one chat-completion-shaped object by concatenating a JSON string and parsing it. The
     * object has a fresh id from IdWorker, the current time in milliseconds as created, and a
     * single choice at index 0. That choice holds text as the assistant message and finish as
     * finish_reason, and the usage counts are zero. Callers pass "" for intermediate chunks and
     * "stop" for the last one.
     */
    public static JSONObject buildContext(String finish, String text) {
        String autoId = IdWorker.nextAutoIdStr();
        String json = "{\n" +
                "  \"id\": \"" + autoId + "\",\n" +
                "  \"object\": \"chat.completion\",\n" +
                "  \"created\": " + System.currentTimeMillis() + ",\n" +
                "  \"model\": \"dic-knoledge\",\n" +
                "  \"choices\": [{\n" +
                "    \"index\": 0, \n" +
                "    \"message\": {\n" +
                "      \"role\": \"assistant\", \n" +
                "      \"content\": \"" + text + "\" \n" +
                "    },\n" +
                "    \"finish_reason\": \"" + finish + "\" \n" +
                "  }],\n" +
                "  \"usage\": {\n" +
                "    \"prompt_tokens\": 0,\n" +
                "    \"total_tokens\": 0,\n" +
                "    \"completion_tokens\": 0 \n" +
                "  }\n" +
                "}";
        return JSONObject.parseObject(json);
    }

}
