package com.zenronix.nbchat.user.core.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 苏研 OpenAPI 请求签名
 * <p>
 * doSignature answers the request path with its signed query string, to be appended to the base
 * URL: the query holds the given parameters plus AccessKey, Timestamp (epoch milliseconds) and
 * SignatureNonce, sorted by name and URL-encoded; Signature is the Base64 HMAC-SHA256, under the
 * access key secret, of "METHOD\npath\nsorted query".
 */
public class SuyanSignatureUtils {

    private static final String HMAC_SHA256 = "HmacSHA256";

    private final String accessKeyId;

    private final String accessKeySecret;

    public SuyanSignatureUtils(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public String doSignature(String path, String method, Map<String, ?> params) {
        if (accessKeySecret == null || accessKeySecret.isEmpty()) {
            throw new IllegalStateException("未配置 access-key-secret");
        }
        Map<String, String> query = new TreeMap<>();
        if (params != null) {
            params.forEach((k, v) -> query.put(k, v == null ? "" : String.valueOf(v)));
        }
        query.put("AccessKey", accessKeyId == null ? "" : accessKeyId);
        query.put("Timestamp", String.valueOf(System.currentTimeMillis()));
        query.put("SignatureNonce", UUID.randomUUID().toString().replace("-", ""));

        StringBuilder canonical = new StringBuilder();
        query.forEach((k, v) -> {
            if (canonical.length() > 0) {
                canonical.append('&');
            }
            canonical.append(encode(k)).append('=').append(encode(v));
        });
        String stringToSign = method.toUpperCase() + "\n" + path + "\n" + canonical;
        String signature = hmacSha256(stringToSign);
        String separator = path.contains("?") ? "&" : "?";
        return path + separator + canonical + "&Signature=" + encode(signature);
    }

    private String hmacSha256(String data) {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), HMAC_SHA256));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("签名计算失败", e);
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
