package com.zenronix.nbchat.user.core.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 前端加密字段解密
 * <p>
 * Fields arrive as Base64 of AES/ECB/PKCS5Padding under the key
 * nbchat-user.config.field-encrypt-key (16, 24 or 32 UTF-8 bytes). With no key set, fields are
 * taken as sent.
 */
@Component
public class EncryptionUtil {

    private static final Logger log = LoggerFactory.getLogger(EncryptionUtil.class);

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static volatile String fieldKey = "";

    @Value("${nbchat-user.config.field-encrypt-key:}")
    public void setFieldKey(String key) {
        EncryptionUtil.fieldKey = key == null ? "" : key;
    }

    /**
     * Answers the plain text, or null when the value cannot be decrypted with the key.
     */
    public static String decryptField(String cipherText) {
        if (StringUtils.isBlank(cipherText) || StringUtils.isEmpty(fieldKey)) {
            return cipherText;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fieldKey.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(cipherText.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.warn("字段解密失败: {}", e.getMessage());
            return null;
        }
    }
}
