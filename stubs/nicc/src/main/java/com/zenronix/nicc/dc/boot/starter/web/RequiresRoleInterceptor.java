/*
 * Registers itself as an MVC interceptor and, before each controller method, looks for
 * RequiresRole on the method, then on its class; with neither, the request passes. Otherwise it
 * loads the caller's roles and passes on any match under OR, or on holding every named role under
 * any other logical. If neither holds, it writes a 403 JSON error and stops the request.
 */
package com.zenronix.nicc.dc.boot.starter.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nicc.common.bo.premission.Logical;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the framework stand-in: lets a request reach a handler marked {@link RequiresRole} only
 * when the caller holds the roles it names in its tenant. The caller's roles come from the
 * database, by the query of the setting nicc.auth.role-query (parameters: user id, tenant code);
 * without it, no caller holds a role.
 */
@Component
public class RequiresRoleInterceptor implements HandlerInterceptor, WebMvcConfigurer {
    private final CallerResolver callerResolver;
    private final JdbcTemplate jdbcTemplate;
    private final String roleQuery;

    public RequiresRoleInterceptor(CallerResolver callerResolver, org.springframework.beans.factory.ObjectProvider<JdbcTemplate> jdbcTemplate,
                                   @Value("${nicc.auth.role-query:}") String roleQuery) {
        this.callerResolver = callerResolver;
        this.jdbcTemplate = jdbcTemplate.getIfAvailable();
        this.roleQuery = roleQuery;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(this);
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod method = (HandlerMethod) handler;
        RequiresRole required = method.getMethodAnnotation(RequiresRole.class);
        if (required == null) {
            required = method.getBeanType().getAnnotation(RequiresRole.class);
        }
        if (required == null) {
            return true;
        }
        JSONObject caller = callerResolver.resolve(request);
        List<String> roles = caller == null || jdbcTemplate == null || StringUtils.isBlank(roleQuery) ? List.of()
                : jdbcTemplate.queryForList(roleQuery, String.class, caller.getString("userId"), caller.getString("tenantCode"));
        boolean allowed = required.logical() == Logical.OR ? Arrays.stream(required.value()).anyMatch(roles::contains)
                : roles.containsAll(Arrays.asList(required.value()));
        if (!allowed) {
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            response.setContentType("application/json");
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.getWriter().write(JSON.toJSONString(BaseRspUtils.createErrorRsp("403", "无权限访问")));
        }
        return allowed;
    }
}
