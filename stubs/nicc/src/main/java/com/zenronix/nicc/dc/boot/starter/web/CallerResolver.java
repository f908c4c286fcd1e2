package com.zenronix.nicc.dc.boot.starter.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.zenronix.nicc.dc.boot.starter.util.JWTUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import java.nio.charset.StandardCharsets;

/**
 * Part of the framework stand-in, in place of the gateway: finds the caller of an HTTP request
 * from the token the user service issued (header, parameter or cookie named by
 * nicc.auth.token-key), as the login info it holds (userId, tenantCode); null without a valid one. A
 * token is no longer valid once the key nicc.auth.revoked-key-prefix + MD5 of the token exists in
 * Redis, as the user service marks it at logout: RevokedTokenFilter hides such a token from the
 * request before anything resolves its caller.
 */
@Component
public class CallerResolver {
    private final String tokenKey;
    private final String revokedKeyPrefix;
    private final StringRedisTemplate redisTemplate;

    public CallerResolver(@Value("${nicc.auth.token-key:auth-token}") String tokenKey,
                          @Value("${nicc.auth.revoked-key-prefix:}") String revokedKeyPrefix, StringRedisTemplate redisTemplate) {
        this.tokenKey = tokenKey;
        this.revokedKeyPrefix = revokedKeyPrefix;
        this.redisTemplate = redisTemplate;
    }

    public JSONObject resolve(HttpServletRequest request) {
        String token = token(request);
        if (StringUtils.isBlank(token)) {
            return null;
        }
        try {
            return JSON.parseObject(JWTUtils.getLoginInfo(token));
        } catch (JWTVerificationException e) {
            return null;
        }
    }

    /** The name of the header, parameter and cookie that carry the token. */
    public String tokenKey() {
        return tokenKey;
    }

    /** The token the request carries: its header, else its parameter, else its cookie; null without one. */
    public String token(HttpServletRequest request) {
        String token = StringUtils.defaultIfBlank(request.getHeader(tokenKey), request.getParameter(tokenKey));
        if (StringUtils.isBlank(token) && request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if (cookie.getName().equals(tokenKey)) {
                    token = cookie.getValue();
                }
            }
        }
        return token;
    }

    /** Whether the token was revoked (logged out, or pushed out by a login on another device). */
    public boolean revoked(String token) {
        return !revokedKeyPrefix.isEmpty()
                && Boolean.TRUE.equals(redisTemplate.hasKey(revokedKeyPrefix + DigestUtils.md5DigestAsHex(token.getBytes(StandardCharsets.UTF_8))));
    }
}
