/*
 * Builds Redis key strings under one shared prefix, for QR-code sessions and for per-channel
 * access tokens.
 */
package com.zenronix.nbchat.user.api.bo.utils;

public class RedisKeyUtils {

    private static final String PRE = "nbchat-user:wx";

    public static String getQrcodeKey(String sessionKey) {
        return PRE + ":qrcode:" + sessionKey;
    }

    public static String getAccessTokenKey(String channel) {
        return PRE + ":access-token:" + channel;
    }

}
