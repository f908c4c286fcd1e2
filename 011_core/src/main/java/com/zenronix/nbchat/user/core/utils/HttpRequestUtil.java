/*
 * Static helper that URL-decodes request values as UTF-8.
 */
package com.zenronix.nbchat.user.core.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * 请求参数处理
 */
public class HttpRequestUtil {

    private HttpRequestUtil() {
    }

    /**
     * URL-decodes value as UTF-8; null gives null.
     */
    public static String urlDecode(String value) {
        if (value == null) {
            return null;
        }
        // Plus signs become spaces, and a malformed percent escape makes URLDecoder throw
        // IllegalArgumentException.
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
