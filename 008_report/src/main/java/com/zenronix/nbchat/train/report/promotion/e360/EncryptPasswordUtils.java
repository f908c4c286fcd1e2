/*
 * Encrypts a 360 marketing login password with the account's apiSecret through one static method;
 * a private helper turns bytes into lowercase hex for both the digest and the cipher output.
 */
package com.zenronix.nbchat.train.report.promotion.e360;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 360营销登录密码加密：密码先取MD5（32位小写十六进制），再用 AES/CBC/NoPadding 加密，
 * 密钥为 apiSecret 前16位、向量为 apiSecret 第17-32位，结果转十六进制小写串。
 * The 32-character MD5 text is two AES blocks, so no padding is needed.
 */
public class EncryptPasswordUtils {

    public static String getAesEncrypt(String passwd, String apiSecret) {
        try {
            // apiSecret needs at least 32 UTF-8 bytes. A shorter secret makes the key or IV
            // constructor throw IllegalArgumentException, which the catch below does not handle.
            byte[] secret = apiSecret.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec key = new SecretKeySpec(secret, 0, 16, "AES");
            IvParameterSpec iv = new IvParameterSpec(secret, 16, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] md5Hex = toHex(MessageDigest.getInstance("MD5").digest(passwd.getBytes(StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
            // The 32 ASCII bytes encrypt to 32 bytes, so the result is always 64 hex characters.
            return toHex(cipher.doFinal(md5Hex));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("360营销密码加密失败", e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x prints a byte's unsigned value, so -1 gives ff and 10 gives 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
