/*
 * Answers the two Suyan OpenAPI calls with the signature really verified, but with invented data
 * behind them. The user returned is worked out from the auth code itself rather than from any
 * login that issued it, and the token lives only in this service's Redis.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the Suyan OpenAPI (e-cloud computer single sign-on) that the user service reaches at
 * {@code nbchat-user.config.suyan.base-url}: validate an auth code for an access token, then read the
 * e-cloud computer user (mobile, name) of that token. Requests are signed (HMAC-SHA256 of
 * "METHOD\npath\nsorted query" under the access key secret) and the signature is checked against
 * {@code stand-ins.suyan.access-key-id/-secret}. An auth code holding a mobile number gives that
 * number; any other gives one derived from it.
 */
@RestController
@RequestMapping(SuyanStandIn.PREFIX)
public class SuyanStandIn {

    static final String PREFIX = "/suyan";
    private static final String KEY = "nbchat-standins:suyan:token:";
    private static final long TOKEN_SECONDS = 7200L;

    private final StringRedisTemplate redis;

    @Value("${stand-ins.suyan.access-key-id:local}")
    private String accessKeyId;

    @Value("${stand-ins.suyan.access-key-secret:local}")
    private String accessKeySecret;

    public SuyanStandIn(StringRedisTemplate redis) {
        this.redis = redis;
    }

    /** Auth code -> access token. */
    @PostMapping("/openapi/auth/validateAuthCode")
    public JSONObject validateAuthCode(HttpServletRequest request, @RequestParam Map<String, String> query,
                                       @RequestHeader(name = "csa-request-id", required = false) String requestId,
                                       @RequestHeader(name = "csa-auth-session-id", required = false) String sessionId,
                                       @RequestBody(required = false) String text) {
        String fault = checkSignature(request, query);
        if (fault != null) {
            return error("401", fault);
        }
        if (StringUtils.isAnyBlank(requestId, sessionId)) {
            return error("400", "csa-request-id / csa-auth-session-id 不能为空");
        }
        JSONObject body = StringUtils.isBlank(text) ? new JSONObject() : JSON.parseObject(text);
        // appId and appSecret only have to be non-blank, and any non-blank auth code is exchanged
        // for a token. Nothing here checks that the app is registered or that the code was ever
        // issued, as the real single sign-on service does.
        if (StringUtils.isAnyBlank(body.getString("appId"), body.getString("appSecret"))) {
            return error("403", "应用信息无效");
        }
        String authCode = body.getString("authCode");
        if (StringUtils.isBlank(authCode)) {
            return error("400", "免登码不能为空");
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        redis.opsForValue().set(KEY + accessToken, authCode, TOKEN_SECONDS, TimeUnit.SECONDS);
        JSONObject token = new JSONObject(true);
        token.put("accessToken", accessToken);
        token.put("expiresIn", TOKEN_SECONDS);
        return ok(requestId, token);
    }

    /** The e-cloud computer user behind an access token. */
    @PostMapping("/openapi/ecloud/queryEcloudComputerUser")
    public JSONObject queryEcloudComputerUser(HttpServletRequest request, @RequestParam Map<String, String> query,
                                              @RequestHeader(name = "csa-request-id", required = false) String requestId,
                                              @RequestHeader(name = "csa-access-token", required = false) String accessToken) {
        String fault = checkSignature(request, query);
        if (fault != null) {
            return error("401", fault);
        }
        String authCode = StringUtils.isBlank(accessToken) ? null : redis.opsForValue().get(KEY + accessToken);
        if (authCode == null) {
            return error("401", "accessToken无效或已过期");
        }
        String mobile = YuewenStandIn.mobileOf("suyan:", authCode);
        JSONObject user = new JSONObject(true);
        user.put("ecloudUserId", DigestUtils.sha256Hex("suyan-user:" + mobile).substring(0, 16));
        user.put("ecloudUserMobile", mobile);
        user.put("ecloudUserName", "云电脑用户" + mobile.substring(mobile.length() - 4));
        return ok(requestId, user);
    }

    /** null when the query carries this access key and a valid signature, else the fault. */
    private String checkSignature(HttpServletRequest request, Map<String, String> query) {
        String signature = query.get("Signature");
        if (StringUtils.isBlank(signature) || !accessKeyId.equals(query.get("AccessKey"))) {
            return "AccessKey 或 Signature 无效";
        }
        Map<String, String> sorted = new TreeMap<>(query);
        sorted.remove("Signature");
        StringBuilder canonical = new StringBuilder();
        sorted.forEach((k, v) -> {
            if (canonical.length() > 0) {
                canonical.append('&');
            }
            canonical.append(encode(k)).append('=').append(encode(v));
        });
        String path = request.getRequestURI().substring(request.getContextPath().length() + PREFIX.length());
        String stringToSign = request.getMethod().toUpperCase() + "\n" + path + "\n" + canonical;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature) ? null : "签名校验失败";
        } catch (Exception e) {
            return "签名校验失败: " + e.getMessage();
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static JSONObject ok(String requestId, JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("errorCode", "200");
        body.put("errorMessage", "成功");
        body.put("message", "成功");
        body.put("requestId", requestId);
        body.put("body", data);
        return body;
    }

    private static JSONObject error(String code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("errorCode", code);
        body.put("errorMessage", message);
        body.put("message", message);
        return body;
    }
}
