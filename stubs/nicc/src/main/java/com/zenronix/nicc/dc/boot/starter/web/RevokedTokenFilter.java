package com.zenronix.nicc.dc.boot.starter.web;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.Arrays;

/**
 * Part of the framework stand-in, in place of the gateway: a request that carries a revoked token
 * (see CallerResolver) goes on without it, in header, parameter and cookie alike, so that no code
 * behind the gateway takes it for a caller. It runs after Spring Boot's character-encoding filter, which has the
 * highest precedence, since reading the token may parse a form body.
 */
@Component
@Order(Ordered.HIGHEST_PRECEDENCE + 1)
public class RevokedTokenFilter extends OncePerRequestFilter {
    private final CallerResolver callerResolver;

    public RevokedTokenFilter(CallerResolver callerResolver) {
        this.callerResolver = callerResolver;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String token = callerResolver.token(request);
        if (StringUtils.isBlank(token) || !callerResolver.revoked(token)) {
            chain.doFilter(request, response);
            return;
        }
        String tokenKey = callerResolver.tokenKey();
        chain.doFilter(new HttpServletRequestWrapper(request) {
            @Override
            public String getHeader(String name) {
                return tokenKey.equalsIgnoreCase(name) ? null : super.getHeader(name);
            }

            @Override
            public String getParameter(String name) {
                return tokenKey.equals(name) ? null : super.getParameter(name);
            }

            @Override
            public Cookie[] getCookies() {
                Cookie[] cookies = super.getCookies();
                return cookies == null ? null : Arrays.stream(cookies).filter(c -> !c.getName().equals(tokenKey)).toArray(Cookie[]::new);
            }
        }, response);
    }
}
