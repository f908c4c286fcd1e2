/*
 * Finds the client IP of a servlet request. It checks the proxy headers in a fixed order, falls
 * back to the socket's remote address, and maps IPv6 loopback to 127.0.0.1.
 */
package com.zenronix.nbchat.user.core.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * 获取客户端IP
 */
public class IPUtils {

    private static final String UNKNOWN = "unknown";

    /**
     * Proxy headers are read in this order, the first address of X-Forwarded-For winning.
     */
    private static final String[] HEADERS = {
            "X-Forwarded-For",
            "X-Real-IP",
            "Proxy-Client-IP",
            "WL-Proxy-Client-IP",
            "HTTP_CLIENT_IP",
            "HTTP_X_FORWARDED_FOR"
    };

    private IPUtils() {
    }

    public static String getIpAddr(HttpServletRequest request) {
        if (request == null) {
            return "";
        }
        String ip = null;
        for (String header : HEADERS) {
            // firstAddress returns null for a blank header, or for one that holds only "unknown"
            // entries, so the loop moves on to the next header.
            ip = firstAddress(request.getHeader(header));
            if (ip != null) {
                break;
            }
        }
        if (ip == null) {
            ip = request.getRemoteAddr();
        }
        if ("0:0:0:0:0:0:0:1".equals(ip) || "::1".equals(ip)) {
            ip = "127.0.0.1";
        }
        return ip == null ? "" : ip;
    }

    private static String firstAddress(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (String part : value.split(",")) {
            String ip = part.trim();
            if (!ip.isEmpty() && !UNKNOWN.equalsIgnoreCase(ip)) {
                return ip;
            }
        }
        return null;
    }
}
