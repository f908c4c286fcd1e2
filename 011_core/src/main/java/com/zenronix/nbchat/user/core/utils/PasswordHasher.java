/*
 * Static helper that computes SHA-1 hex digests of strings.
 */
package com.zenronix.nbchat.user.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要
 */
public class PasswordHasher {

    private PasswordHasher() {
    }

    /**
     * The SHA-1 of the UTF-8 bytes as 40 lower-case hex digits; null gives null.
     */
    public static String sha1(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x formats a byte by its unsigned value, so -1 becomes "ff" and each of the 20
                // digest bytes adds exactly two digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a MessageDigest algorithm that every Java platform must provide, so this
            // branch is not expected to run.
            throw new IllegalStateException("SHA-1 algorithm not found", e);
        }
    }
}
