/*
 * Shortens texts for log output: the String overload cuts at 200 characters and appends an
 * ellipsis, and the List overload applies that to each element.
 */
package com.zenronix.nbchat.robot.api.tools;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 机器人公共工具
 */
public class RobotCommonUtil {

    /**
     * 日志中长文本保留的最大字符数
     */
    private static final int LOG_TEXT_MAX_LENGTH = 200;

    /**
     * 截取长文本用于日志输出，超出部分以...代替；null 原样返回
     */
    public static String subLongText(String text) {
        if (text == null || text.length() <= LOG_TEXT_MAX_LENGTH) {
            return text;
        }
        // A 250-character text becomes its first 200 characters plus "...", 203 in all, while a
        // text of exactly 200 characters is returned as is.
        return text.substring(0, LOG_TEXT_MAX_LENGTH) + "...";
    }

    /**
     * 逐条截取长文本用于日志输出；null 原样返回
     */
    public static List<String> subLongText(List<String> texts) {
        if (texts == null) {
            return null;
        }
        return texts.stream().map(RobotCommonUtil::subLongText).collect(Collectors.toList());
    }
}
