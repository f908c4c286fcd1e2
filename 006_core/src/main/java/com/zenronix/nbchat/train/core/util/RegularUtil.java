package com.zenronix.nbchat.train.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Text helpers for model replies and for list columns stored as strings.
 */
public class RegularUtil {

    /** From the first '{' to the last '}', across lines. */
    private static final Pattern JSON_OBJECT = Pattern.compile("\\{.*}", Pattern.DOTALL);

    /**
     * Pulls the JSON object out of a model reply that may wrap it in other text or a ```json
     * fence. Returns null when the text holds no valid JSON object.
     */
    public static String extractJsonString(String content) {
        if (StringUtils.isBlank(content)) {
            return null;
        }
        Matcher matcher = JSON_OBJECT.matcher(content);
        if (!matcher.find()) {
            return null;
        }
        String json = matcher.group();
        return JSON.isValidObject(json) ? json : null;
    }

    /**
     * Turns a stored list such as ["商务","简约"] (or 商务,简约) into its trimmed, non-blank
     * elements. Blank input gives an empty list.
     */
    public static List<String> arryStrParseToList(String arryStr) {
        List<String> result = new ArrayList<>();
        if (StringUtils.isBlank(arryStr)) {
            return result;
        }
        String text = arryStr.trim();
        if (text.startsWith("[") && JSON.isValidArray(text)) {
            JSONArray array = JSON.parseArray(text);
            for (int i = 0; i < array.size(); i++) {
                String value = array.getString(i);
                if (StringUtils.isNotBlank(value)) {
                    result.add(value.trim());
                }
            }
            return result;
        }
        for (String value : text.split("[,，]")) {
            if (StringUtils.isNotBlank(value)) {
                result.add(value.trim());
            }
        }
        return result;
    }
}
