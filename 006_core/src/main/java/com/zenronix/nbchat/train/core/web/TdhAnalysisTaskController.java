/*
 * Offers POST endpoints that start the video analysis timer's two jobs on demand and that feed a
 * manually uploaded file of analysis results into TdhAnalysisService. The upload handler first
 * reads the whole file into a JSON array, one object per line. Only after reading succeeds does it
 * pass each object to analysisContent, in file order. Lombok generates the constructor through
 * which Spring injects the final fields.
 */
package com.zenronix.nbchat.train.core.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.core.service.impl.tdh.TdhAnalysisService;
import com.zenronix.nbchat.train.core.timer.AiTrainVideoAnalysisTimer;
import com.zenronix.nbchat.train.mapper.TdhCreationAnalysisMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@RestController
@RequestMapping(value = "/train/tdh/analysis")
@AllArgsConstructor
public class TdhAnalysisTaskController {

    private final TdhAnalysisService tdhAnalysisService;

    private final TdhCreationAnalysisMapper tdhCreationAnalysisMapper;

    private final AiTrainVideoAnalysisTimer aiTrainVideoAnalysisTimer;

    /**
     * Runs the timer's run job on the request thread, so the response is sent only after the job
     * returns.
     */
    @PostMapping("/run")
    public void run() {
        aiTrainVideoAnalysisTimer.run();
    }

    @PostMapping("/runReport")
    public void runReport() {
        // Same pattern for the report job: it runs synchronously and nothing is returned to the
        // caller.
        aiTrainVideoAnalysisTimer.runReport();
    }

    @PostMapping("/manual/upload")
    public void manualUpload(@RequestParam("file") MultipartFile file) {
        log.info("手动上传视频解析结果");
        // An empty upload is only logged and the request returns normally, so the caller gets no
        // error status.
        if (file.isEmpty()) {
            log.info("手动上传视频解析结果异常：文件不能为空");
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // Each line must hold one JSON object, read as UTF-8.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                JSONObject jsonObject = JSONObject.parseObject(line);
                jsonArray.add(jsonObject);
            }
        } catch (IOException e) {
            log.info("文件处理失败", e);
            // A read failure returns before any object is analysed, so a partly read file is never
            // partly applied.
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            tdhAnalysisService.analysisContent(jsonArray.getJSONObject(i));
        }
    }


}
