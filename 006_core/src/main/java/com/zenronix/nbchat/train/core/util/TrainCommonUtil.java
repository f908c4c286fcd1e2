/*
 * Stateless helpers: writing Base64-decoded data or raw bytes to a file, signing text with
 * HMAC-SHA256, stripping markup tags from text, and cutting a JSON fragment out of free text. The
 * only shared state is one Jackson ObjectMapper, which extractJson uses to parse the fragment and
 * write it back out.
 */
package com.zenronix.nbchat.train.core.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrainCommonUtil {
    private static final Logger log = LoggerFactory.getLogger(TrainCommonUtil.class);

    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Runs trimXmlTagName on a sample string and prints the result. The emotion open and close
     * tags are removed, while the speak tags stay.
     */
    public static void main(String[] args) {
        String text = "<speak><emotion style=''>大家好。我是参展人小画家。非常荣幸能与大家分享我的绘画世界。今天。我要向大家介绍的第一幅作品是《海天一色》。这幅画是我对自然之美的赞歌。它不仅展现了我对艺术的热爱。" +
                "更是我内心世界的反映。在这片广袤的大海上。天空与海洋仿佛无缝衔接。分不清哪里是天。哪里是海。我用明亮的色彩和细腻的笔触。尽力捕捉这宁静而壮丽的景象。创作这幅画的过程中。" +
                "我深受大自然的力量和和谐所启发。我希望观者能在这幅作品中感受到我对世界的敬畏以及我对美好生活的向往。在接下来的日子里。我还将分享更多我心中的色彩和故事。敬请期待。\\n</emotion></speak>";
        System.out.println(trimXmlTagName(text, "emotion"));
    }

    /**
     * Uses the basic Base64 decoder, so line breaks or URL-safe characters in the input make
     * decode throw IllegalArgumentException before the file is touched. The decoded bytes are
     * written unchanged, with no format check.
     */
    public static void writeWavFromBase64(String base64, String filePath) {
        byte[] bytes = Base64.getDecoder().decode(base64);
        writeBytesToFile(bytes, filePath);
    }

    /**
     * 将字节数组写入文件
     *
     * @param bytes    字节数组
     * @param filePath 文件路径
     */
    public static void writeBytesToFile(byte[] bytes, String filePath) {
        try {
            // Creates or truncates the file, and the parent directory must already exist. On
            // IOException the error is logged and rethrown as UncheckedIOException.
            Files.write(Paths.get(filePath), bytes);
        } catch (IOException e) {
            log.error("Failed to write bytes to file", e);
            throw new UncheckedIOException("Failed to write bytes to file: " + filePath, e);
        }
    }

    /**
     * 使用 HmacSHA256 算法计算输入字符串的签名，并进行Base64编码。
     *
     * @param text   要签名的字符串
     * @param secret 签名密钥
     * @return Base64编码后的签名
     */
    public static String hmacSha256AndBase64Encode(String text, String secret) {
        // Both key and text are encoded as UTF-8, and the 32-byte digest becomes 44 Base64
        // characters. Any failure, such as an unavailable algorithm or a rejected key, is rethrown
        // as RuntimeException.
        try {
            Mac sha256HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256HMAC.init(secretKey);
            byte[] hashedBytes = sha256HMAC.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(hashedBytes);
        } catch (Exception e) {
            throw new RuntimeException("Failed to calculate HMAC-SHA256", e);
        }
    }

    // 方法用于将任何字符串中的XML标签去除
    public static String removeXMLTags(String text)
    {
        // 定义匹配XML标签的正则表达式模式
        String regex = "<[^>]+>";
        // The pattern is compiled on every call. It removes each run from < to the next >, so
        // "a<b>c" becomes "ac", while a lone < with no later > is kept.
        Pattern pattern = Pattern.compile(regex);
        // 使用正则表达式模式匹配输入字符串中的所有XML标签并移除它们
        return pattern.matcher(text).replaceAll("");
    }


    /**
     * 去除xml标签
     *
     * @param content 提示词
     * @param tagName xml标签名
     * @return 去除xml标签的内容
     */
    public static String trimXmlTagName(String content, String tagName) {
        // tagName goes into the regex unescaped, and the opening part matches by prefix: with
        // "emotion", both <emotion style=''> and <emotions> are removed, but only an exact
        // </emotion> closing tag is. Because . does not match line breaks, an opening tag split
        // across lines stays.
        String regex = "<" + tagName + ".*?>|</" + tagName + ">";
        return content.replaceAll(regex, "");
    }

    public static String extractJson(String text) {
        log.info("提取json数组：{}", text);
        // Blank text is returned unchanged. The same holds for text with no [ or { and for text
        // whose slice cannot be cut or parsed.
        if (StringUtils.isBlank(text)) {
            return text;
        }

        int index1 = text.indexOf("[");
        int index2 = text.indexOf("{");
        String jsonString = "";
        if (index1 == -1 && index2 == -1) {
            log.info("提取json数组-提取来源中不包含json串");
            return text;
        }
        try {
            // 以先出现的括号类型决定提取数组还是对象
            if (index1 != -1 && (index2 == -1 || index1 < index2)) {
                // The slice runs from the first opener to the last matching closer, so "Result:
                // [1, 2] ok" gives "[1, 2]". Slicing or parsing errors go to the catch below.
                int startIndex = text.indexOf("[");
                int endIndex = text.lastIndexOf("]");
                jsonString = text.substring(startIndex, endIndex + 1);
            } else {
                int startIndex = text.indexOf("{");
                int endIndex = text.lastIndexOf("}");
                jsonString = text.substring(startIndex, endIndex + 1);
            }

            // Jackson writes the parsed value back compactly, so "[1, 2]" is returned as "[1,2]".
            JsonNode jsonNode = objectMapper.readTree(jsonString);
            log.debug("Extracted JSON:{}", jsonNode.toString());
            return jsonNode.toString();
        } catch (Exception e) {
            log.warn("提取json数组-异常:text = {},err = {}", text, e.getMessage());
            return text;
        }
    }
}
