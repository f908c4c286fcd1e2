/*
 * Reads subtitles in SRT form into TtsVoiceResult entries with millisecond times, and writes lists
 * of entries as indented JSON with Jackson. parseSrt finds each block with one regular expression,
 * converts both timestamps through timeToMillis and flattens the text onto one line. toJson and
 * toTtsResu serialize in the same way.
 */
package com.zenronix.nbchat.train.core.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrtToJsonConverter {
    // 解析时间为毫秒
    private static int timeToMillis(String time) {
        // Expects HH:MM:SS,mmm split on colons and the comma; "00:01:02,500" gives 0 + 60000 +
        // 2000 + 500 = 62500. Fewer than four parts or non-digit parts throw.
        String[] parts = time.split(":|,");
        int h = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        int s = Integer.parseInt(parts[2]);
        int ms = Integer.parseInt(parts[3]);
        return h * 3600000 + m * 60000 + s * 1000 + ms;
    }

    // 使用正则表达式解析 SRT 格式
    public static List<TtsVoiceResult> parseSrt(String srtContent) {
        List<TtsVoiceResult> list = new ArrayList<>();
        // Groups are index, start, end and text; the text is matched lazily up to the next line
        // that begins with a digit or the end of input, so multi-line text stays in one block.
        Pattern pattern = Pattern.compile("(\\d+)\\s+([\\d:,]+)\\s-->\\s([\\d:,]+)\\s+([\\s\\S]*?)(?=\\n\\d+|\\z)", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(srtContent);
        while (matcher.find()) {
            String start = matcher.group(2).trim();
            String end = matcher.group(3).trim();
            String text=matcher.group(4);
            // Line breaks are deleted without inserting a space, so two text lines are joined
            // directly.
            text=text.replace("\n","");
            text=text.replace("\r","").trim();

            list.add(new TtsVoiceResult(Integer.valueOf(timeToMillis(start)),Integer.valueOf(timeToMillis(end)),text,text,""));
        }
        return list;
    }

    // 转换为 JSON
    public static String toJson(List<TtsVoiceResult> subtitles) throws IOException {
        // A new mapper is created on each call.
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(SerializationFeature.INDENT_OUTPUT); // 美化输出
        return mapper.writeValueAsString(subtitles);
    }
    public static String toTtsResu(List<TtsVoiceResult> subtitles) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(SerializationFeature.INDENT_OUTPUT); // 美化输出
        return mapper.writeValueAsString(subtitles);
    }
    /**
     * Reads an SRT file as UTF-8, parses it and prints the JSON.
     */
    public static void main(String[] args) throws IOException {
        // 读取 SRT 文件内容
        String srt = new String(Files.readAllBytes(Paths.get("/Users/demo/Downloads/sample.srt")), "UTF-8");
        // 解析
        List<TtsVoiceResult> subtitles = parseSrt(srt);
        // 转换为 JSON
        String json = toJson(subtitles);
        // 输出 JSON
        System.out.println(json);
    }
}
