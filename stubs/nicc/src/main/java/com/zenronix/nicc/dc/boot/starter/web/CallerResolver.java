package com.zenronix.nicc.dc.boot.starter.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.zenronix.nicc.dc.boot.starter.util.JWTUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Part of the framework stand-in, in place of the gateway: finds the caller of an HTTP request
 * from the token the user service issued (header, parameter or cookie named by
 * nicc.auth.token-key), as the login info it holds (userId, tenantCode); null without a valid one.
 */
@Component
public class CallerResolver {
    private final String tokenKey;

    public CallerResolver(@Value("${nicc.auth.token-key:auth-token}") String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public JSONObject resolve(HttpServletRequest request) {
        String token = StringUtils.defaultIfBlank(request.getHeader(tokenKey), request.getParameter(tokenKey));
        if (StringUtils.isBlank(token) && request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if (cookie.getName().equals(tokenKey)) {
                    token = cookie.getValue();
                }
            }
        }
        if (StringUtils.isBlank(token)) {
            return null;
        }
        try {
            return JSON.parseObject(JWTUtils.getLoginInfo(token));
        } catch (JWTVerificationException e) {
            return null;
        }
    }
}
